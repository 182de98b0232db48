/*
 * Creates a new object on each get call by kind, all using the stored context. Kind 0 gives a
 * MediaRenderersFactory, and kind 1 a ServiceFactory with enabled options holding a
 * DefaultComponent. Any other kind falls out of the switch to a ContextComponent.
 */
package app.dispatch2;

import android.content.Context;

import app.base.ObjectSupplier;
import app.component.DefaultComponent;
import app.config.ServiceOptions;
import app.core.ContextComponent;
import app.dispatch.ServiceFactory;

public final class ServiceProvider implements ObjectSupplier {
    public final Context context;
    public final int kind;

    public ServiceProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                Context context = this.context;
                return new MediaRenderersFactory(context);
            case 1:
                ServiceOptions handlerWrapper = new ServiceOptions();
                handlerWrapper.component = new DefaultComponent();
                handlerWrapper.enabled = true;

                context = this.context;
                return new ServiceFactory(context, handlerWrapper);
        }

        return new ContextComponent(this.context);
    }
}
