package app.core

/** The receiving end of videocall pushes, as the push service names it in its log tag. */
class VideocallPushReceiver
