/*
 * Receives a successful instance id result and forwards its token, with the stored context, to
 * FcmRegistrar.registerToken.
 */
package f.a.a.a.b.p.registration;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.iid.InstanceIdResult;

public final class TokenListener implements OnSuccessListener<InstanceIdResult> {
    /**
     * Kept so registerToken can reach the job manager.
     */
    public final Context context;

    @Override 
    public void onSuccess(InstanceIdResult result) {
        String token = result.getToken();
        FcmRegistrar.registerToken(this.context, token);
    }

    public TokenListener(Context context) {
        this.context = context;
    }
}
