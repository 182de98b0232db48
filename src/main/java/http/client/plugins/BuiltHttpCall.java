/*
 * Copies a request builder's method, URL, attributes and headers into final fields when
 * constructed, and serves them through the overridden getters. Asking this object for its
 * coroutine context always throws, because no running call stands behind it.
 */
package http.client.plugins;

public final class BuiltHttpCall implements s40.b_2 {

    public final w40.u_2 method;

    public final w40.q0_2 url;

    public final a50.i_2 attributes;

    public final w40.o_2 headers;

    /**
     * The builder is read once here, and method and attributes keep the same references the
     * builder held.
     */
    public BuiltHttpCall(s40.c_2 builder) {
        this.method = builder.b;
        this.url = builder.a.b();
        this.attributes = builder.f;
        a50.r_2 headersBuilder = builder.c;
        this.headers = new w40.o_2(headersBuilder.a);
    }

    @Override
    public final w40.m_2 a() {
        return this.headers;
    }

    @Override
    public final a50.b_2 getAttributes() {
        return this.attributes;
    }

    @Override
    public final r50.i_2 getCoroutineContext() {
        throw new IllegalStateException("Call is not initialized");
    }

    @Override
    public final w40.u_2 getMethod() {
        return this.method;
    }

    @Override
    public final w40.q0_2 getUrl() {
        return this.url;
    }

}
