package com.selnolix.android.net.samba;

class SambaManager$scanHostByPing implements Runnable {

    @Override
    public void run() { throw new RuntimeException("stub"); }

}
