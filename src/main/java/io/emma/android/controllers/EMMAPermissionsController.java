/*
 * Checks runtime permissions against the application context. When one is missing and an activity
 * is available, it asks the user for it and reports the outcome through a listener.
 * checkPermission stops at the first missing permission, requests it with its array index as the
 * request code, and records that code in permissionRequestCodes. onRequestPermissionsResult later
 * maps the code back to the permission name and tells the listener whether it was granted or
 * denied. The listener must be set before checkPermission runs, or the waiting notice is not
 * delivered.
 */
package io.emma.android.controllers;

import app.core.ContextColorCompat;
import app.core.PermissionRequester;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.emma.android.utils.EMMALog;

import java.util.HashMap;
import java.util.Map;

public class EMMAPermissionsController extends EMMABaseController
{
    public EMMAPermissionsCallback permissionsListener;

    /**
     * Maps each request code (the permission's index in the checkPermission argument list) to the
     * permission name; a later request at the same index overwrites the entry.
     */
    public Map<Integer,String> permissionRequestCodes = new HashMap<>();


    public EMMAPermissionsController( EMMAController emma )
    {
        super( emma );
    }


    /**
     * Returns true only when every permission is granted. On the first missing one it returns
     * false, and only when callPermission is true and an activity exists does it notify the
     * listener and possibly request that permission. Example: for (A, B) with A granted and B
     * missing, B is requested with code 1.
     */
    public boolean checkPermission( boolean callPermission, final String... permissions )
    {
        Activity currentActivity = getEMMAController().getCurrentActivity();

        for( int i = 0; i < permissions.length; i++ )
        {
            String permission = permissions[i];
            // Check for permission
            int result = ContextColorCompat.checkSelfPermission( getEMMAController().getApplicationContext(), permission );

            if( result != PackageManager.PERMISSION_GRANTED )
            {
                if( getEMMAController().getCurrentActivity() == null )
                {
                    EMMALog.e( "Cannot start location: you need a context of activity" );
                    return false;
                }

                if( !callPermission )
                {
                    return false;
                }

                if( getPermissionsListener() != null )
                {
                    getPermissionsListener().onPermissionWaitingForAction( permission );
                }

                // When a rationale should be shown, nothing is requested and nothing is stored, so
                // the caller only gets false and the waiting notice.
                if( !PermissionRequester.shouldShowRationale( currentActivity, permission ) )
                {
                    PermissionRequester.requestPermissions( currentActivity, new String[]{ permission }, i );

                    // Saving the code and the permission to identify it in the callback
                    permissionRequestCodes.put( i, permission );
                }

                return false;
            }
        }

        return true;
    }


    /**
     * Only grantResults[0] is read, because each request made here carries a single permission. An
     * empty result array counts as a denial, and a code not found in permissionRequestCodes gives
     * the listener a null permission name.
     */
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
    {
        String permission = permissionRequestCodes.get( requestCode );

        if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
        {
            notifyPermissionStatus( permission, true );
        }
        else
        {
            notifyPermissionStatus( permission, false );
        }
    }


    private void notifyPermissionStatus( String permission, boolean granted )
    {
        if( getPermissionsListener() != null )
        {
            if( granted )
            {
                getPermissionsListener().onPermissionGranted( permission );
            }
            else
            {
                getPermissionsListener().onPermissionDenied( permission );
            }
        }
    }


    public void setPermissionsListener( EMMAPermissionsCallback permissionsCallback )
    {
        this.permissionsListener = permissionsCallback;
    }


    public EMMAPermissionsCallback getPermissionsListener()
    {
        return permissionsListener;
    }


    public interface EMMAPermissionsCallback
    {
        void onPermissionGranted( String permission );


        void onPermissionDenied( String permission );


        void onPermissionWaitingForAction( String permission );
    }
}
