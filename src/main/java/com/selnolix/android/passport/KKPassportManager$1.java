package com.selnolix.android.passport;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class KKPassportManager$1 implements ServiceConnection {

    @Override
    public synchronized void onServiceConnected(ComponentName className, IBinder service) {
        throw new RuntimeException("stub");
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        throw new RuntimeException("stub");
    }

}
