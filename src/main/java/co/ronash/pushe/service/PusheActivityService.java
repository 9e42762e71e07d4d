package co.ronash.pushe.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The activity recognition service; a type only. */
public class PusheActivityService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind to this service.
        return null;
    }
}
