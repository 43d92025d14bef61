/*
 * Measures the time between initSessionTime and endSessionTime and folds each session longer than
 * the minimum into a stored running average. It then tracks an emma_app_session event carrying
 * that average in seconds. initSessionTime must run first, because endSessionTime reads
 * startSessionTime.
 */
package io.emma.android.controllers;

import app.core.Strings;

import io.emma.android.utils.EMMALog;

import java.util.Date;
import java.util.HashMap;

/**
 * Controller to calculate and sending the session time to server
 */
public class EMMASessionController extends EMMABaseController
{
    public final int MINIMUM_SESSION_DURATION = 1000;

    public Date startSessionTime;


    public EMMASessionController( EMMAController emma )
    {
        super( emma );
    }


    public void initSessionTime()
    {
        startSessionTime = new Date();
    }


    /**
     * Sessions of 1000 ms or shorter change nothing. Example: an average of 4000 ms over 2
     * sessions plus a 7000 ms session gives (8000 + 7000) / 3 = 5000 ms over 3 sessions, sent as
     * 5.0 seconds. With no prior sessions, the average is just this session's time.
     */
    public void endSessionTime()
    {
        long sessionTime = Strings.currentTimeMillis() - startSessionTime.getTime();

        // calculate the new average with the current time
        float averageTime = getEMMAController().getDataController().getAverageSessionTime();
        int numSessions = getEMMAController().getDataController().getNumSessions();

        if( sessionTime > MINIMUM_SESSION_DURATION )
        {
            averageTime = ( ( averageTime * numSessions ) + sessionTime );

            if( numSessions > 0 )
            {
                averageTime = averageTime / ( numSessions + 1 );
            }

            numSessions++;

            float averageTimeSeconds = averageTime / 1000;

            EMMALog.d( "Num total sessions: " + numSessions );

            getEMMAController().getDataController().saveSessionTimeData( averageTime, numSessions );

            HashMap<String, Object> params = new HashMap<>();

            // An infinite average is left out of the parameters, but the event is still tracked.
            if( !Float.isInfinite( averageTimeSeconds ) )
            {
                params.put( EMMAKeysController.getInstance().getKey(
                        EMMAKeysController.ServerKey.SESSION_TIME ), averageTimeSeconds );
            }

            getEMMAController().getEventController().trackEvent( "emma_app_session", params, false );
        }
    }
}
