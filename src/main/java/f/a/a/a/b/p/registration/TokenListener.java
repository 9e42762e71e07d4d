package f.a.a.a.b.p.registration;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import e.c.b.e.X;

public final class TokenListener implements OnSuccessListener {
    public final Context context;

    @Override 
    public void onSuccess(Object InstanceIdResult) {
        // The result is cast to X unchecked, so any other success type throws ClassCastException
        // here.
        String token = ((X) InstanceIdResult).b;
        FcmRegistrar.registerToken(this.context, token);
    }

    public TokenListener(Context context) {
        this.context = context;
    }
}
