/*
 * Runs one parse of a bid response JSON string and turns the outcome into a ParseResult. create
 * copies the captured parser and JSON into a new instance, and invoke calls create and then
 * invokeSuspend. invokeSuspend decodes the string with the parser's json field and the BidResponse
 * serializer, passes the result through BidResponseProcessing.process and wraps it as Success.
 * Decoding errors come back as a Failure instead of propagating.
 */
package com.moloco.sdk.internal.ortb;

import b60.p_2;

import com.moloco.sdk.internal.ParseResult;
import com.moloco.sdk.internal.ortb.model.BidResponse;

import java.util.concurrent.CancellationException;

import m50.h0_2;
import m50.t_2;

import m60.k0_2;

import t50.j_2;

@t50.f_2(c = "com.moloco.sdk.internal.ortb.BidResponseParserImpl$invoke$2", f = "BidResponseParser.kt", l = {}, m = "invokeSuspend")
public final class BidParseContinuation extends j_2 implements p_2 {
    public final BidResponseParserImpl this$0;
    public final String $responseJson;

    public BidParseContinuation(BidResponseParserImpl bidResponseParserImpl, String responseJson, r50.f_2<? super BidParseContinuation> continuation) {
        super(2, (r50.f_2) continuation);
        this.this$0 = bidResponseParserImpl;
        this.$responseJson = responseJson;
    }

    @Override
    public final r50.f_2<h0_2> create(Object value, r50.f_2<?> continuation) {
        return (r50.f_2<h0_2>) (r50.f_2) new BidParseContinuation(this.this$0, this.$responseJson, (r50.f_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BidParseContinuation) (Object) create((k0_2) scope, (r50.f_2) continuation)).invokeSuspend(h0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ParseResult.Failure failure;
        s50.a_2 suspended = s50.a_2.COROUTINE_SUSPENDED;
        t_2.b(result);
        try {
            f70.b_2 json = this.this$0.json;
            String responseJson = this.$responseJson;
            // On a null json this throws NullPointerException, which the generic catch below
            // reports as UnexpectedFailure.
            json.getClass();
            BidResponse bidResponse = BidResponseProcessing.process((BidResponse) json.a(BidResponse.Companion.serializer(), responseJson));
            return new ParseResult.Success(bidResponse);
        } catch (a70.d_2 exception) {
            failure = new ParseResult.Failure(new BidResponseParseError.SerializationFailure(exception.b));
        } catch (CancellationException cancellation) {
            throw cancellation;
        } catch (Exception exception) {
            failure = new ParseResult.Failure(new BidResponseParseError.UnexpectedFailure(exception));
        }
        return failure;
    }
}
