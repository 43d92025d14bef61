package com.seldano.mdtrackinglib.data

/** What a tracked event carries besides its name (attribute, login/register or extra user info). */
interface TrackingInfo
