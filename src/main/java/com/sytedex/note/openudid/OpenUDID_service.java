/*
 * Bound service whose every bind returns a new OpenUDIDBinder that reads this service's stored id.
 */
package com.sytedex.note.openudid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OpenUDID_service extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return new OpenUDIDBinder(this);
    }
}
