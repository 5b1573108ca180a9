/*
 * Binder given out by OpenUDID_service that answers every transaction with the id stored in that
 * service's "openudid_prefs" preferences.
 */
package com.sytedex.note.openudid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Parcel;

class OpenUDIDBinder extends Binder
{
    final OpenUDID_service service;
    OpenUDIDBinder(OpenUDID_service service)
    {
        super();
        this.service = service;
    }
    // Echoes the request's int and answers with the stored OpenUDID
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    {
        SharedPreferences preferences = this.service.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        reply.writeInt(data.readInt());
        // Writes null when no "openudid" entry exists. The transaction code and flags are ignored,
        // and every call returns true.
        reply.writeString(preferences.getString("openudid", null));
        return true;
    }
}
