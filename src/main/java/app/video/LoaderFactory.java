package app.video;

import android.content.Context;

import app.codec.CodecAdapter;
import app.codec.DefaultCodecAdapter;
import app.dispatch2.FactoryBase;

public final class LoaderFactory extends FactoryBase {

    public LoaderFactory(Context context) {
        super(context);
    }

    @Override
    public final CodecAdapter.Factory createAdapterFactory(Context context) {
        // Every adapter factory built here wraps the default codec adapter factory in
        // SafeguardingDecoderFactory.
        return new SafeguardingDecoderFactory(new DefaultCodecAdapter.Factory(context));
    }
}
