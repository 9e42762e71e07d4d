/*
 * Action whose execute does nothing; construction only stores the context and extras.
 */
package app.push.action;

import android.content.Context;
import android.os.Bundle;

public class EmptyAction extends BaseAction {

    public EmptyAction(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public void execute() {
    }
}
