/*
 * Builds EGL wrapper objects for the WebRTC renderer in one of two flavours, an EGL14 wrapper or
 * an EGL10 wrapper. The flavour follows the shared context passed in, or, when there is none,
 * whether EGL14 is supported. Every factory method passes the config attribute array through
 * unchanged. Shared contexts are unwrapped to their raw context before construction. findVersion
 * reads the same attribute array to report a version number of 1, 2 or 3.
 */
package app.core;

import com.solvidor.webrtc.EglBase;
import com.solvidor.webrtc.EglBase10;
import com.solvidor.webrtc.EglBase10Impl;
import com.solvidor.webrtc.EglBase14;
import com.solvidor.webrtc.EglBase14Impl;

public final class EglBaseFactory {

    public static EglBase14 createEgl14(int[] configAttributes) {
        return new EglBase14Impl(null, configAttributes);
    }

    public static EglBase.ConfigBuilder createConfigBuilder() {
        return new EglBase.ConfigBuilder();
    }

    // Maps the renderable type entry (12352) to an OpenGL ES version.
    public static int findVersion(int[] configAttributes) {
        // The loop stops one short of the end because it reads the value at i + 1; for {12352, 64}
        // it returns 3, and an array with no 12352 key falls through to 1.
        for(int i = 0; i < configAttributes.length - 1; ++i) {
            if (configAttributes[i] == 12352) {
                switch(configAttributes[i + 1]) {
                    case 4:
                        return 2;
                    case 64:
                        return 3;
                    default:
                        return 1;
                }
            }
        }

        return 1;
    }

    /**
     * Only the two known context types are accepted; any other Context subclass throws rather than
     * guessing a flavour.
     */
    public static EglBase create(EglBase.Context sharedContext, int[] configAttributes) {
        if (sharedContext == null) {
            return EglBase14Impl.isEGL14Supported() ?
                    createEgl14(configAttributes) :
                    createEgl10(configAttributes);
        } else if (sharedContext instanceof EglBase14.Context) {
            return createEgl14((EglBase14.Context) sharedContext, configAttributes);
        } else if (sharedContext instanceof EglBase10.Context) {
            return createEgl10((EglBase10.Context) sharedContext, configAttributes);
        } else {
            throw new IllegalArgumentException("Unrecognized Context");
        }
    }

    public static EglBase10 createEgl10(int[] configAttributes) {
        return new EglBase10Impl(null, configAttributes);
    }

    public static EglBase10 createEgl10(EglBase10.Context sharedContext, int[] configAttributes) {
        return new EglBase10Impl(sharedContext == null ? null : sharedContext.getRawContext(), configAttributes);
    }

    public static EglBase14 createEgl14(EglBase14.Context sharedContext, int[] configAttributes) {
        return new EglBase14Impl( sharedContext == null ? null : sharedContext.getRawContext(), configAttributes);
    }
}
