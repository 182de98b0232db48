/*
 * Converts between the Google Mobile Ads SDK and the waterfall protobuf types. buildAdRequest
 * turns a configured ad unit into an Ad Manager request, toEstimatedPrice converts a paid-event
 * AdValue into an EstimatedPrice, and extractEstimatedPrice reads a price by reflection from a
 * loaded ad. The class is abstract and has only static members, so it serves as a holder and is
 * never instantiated itself.
 */
package admob.adapter;

import android.text.TextUtils;

import app.ads.convert.ReflectionUtils;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.UInt32Value;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.protobuf.Waterfall.Result.EstimatedPrice;

import java.util.Map;

public abstract class AdMobUtils {

    public static AdManagerAdRequest buildAdRequest(Waterfall.Configuration.AdUnit unit) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        // A null or empty request agent is skipped, which leaves the builder's default in place.
        String requestAgent = unit.getRequestAgent();
        if (!TextUtils.isEmpty(requestAgent)) {
            builder.setRequestAgent(requestAgent);
        }

        Map<String, String> keywordsMap = unit.getCustomTargetingMap();
        // Entries whose key or value is null or empty are dropped; e.g. the map {"a":"1","b":""}
        // adds only a=1.
        for (Map.Entry<String, String> entry : keywordsMap.entrySet()) {
            String keyword = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(value)) {
                builder.addCustomTargeting(keyword, value);
            }
        }

        return builder.build();
    }

    public static EstimatedPrice toEstimatedPrice(AdValue adValue) {
        // The value stays in micros and is not converted to currency units: an AdValue of 1500000
        // micros is stored as 1500000.0, and the SDK's precision int goes into the unsigned field.
        return EstimatedPrice.newBuilder()
                .setValue(DoubleValue.newBuilder().setValue(adValue.getValueMicros()).build())
                .setCurrency(StringValue.newBuilder().setValue(adValue.getCurrencyCode()).build())
                .setPrecision(UInt32Value.newBuilder().setValue(adValue.getPrecisionType()).build())
                .build();
    }

    /**
     * Returns null when the field chain resolves to null, when all three values read are null, or
     * when any reflective step or cast throws. Otherwise it builds a price that holds only the
     * values it found. The caller supplies the field chain that fits the ad object it passes.
     */
    public static EstimatedPrice extractEstimatedPrice(Object adManagerAd, String[] fieldChain) {
        try {
            // Follows the given field chain into the SDK's internal objects to read the reported price
            Object priceSource = ReflectionUtils.getFieldChain(adManagerAd, fieldChain);
            if (priceSource != null) {
                Integer precision = (Integer) ReflectionUtils.getFieldValue(
                        priceSource, priceSource.getClass(), "b"
                );
                String code = (String) ReflectionUtils.getFieldValue(
                        priceSource, priceSource.getClass(), "c"
                );
                Number microAcpmValue = (Number) ReflectionUtils.getFieldValue(
                        priceSource, priceSource.getClass(), "d"
                );
                // Widening the Number to double lets an integer or long value fit the DoubleValue
                // field.
                Double microAcpmDouble = microAcpmValue != null
                        ? microAcpmValue.doubleValue()
                        : null;
                if (precision != null || code != null || microAcpmDouble != null) {
                    EstimatedPrice.Builder priceBuilder = EstimatedPrice.newBuilder();
                    if (microAcpmDouble != null) {
                        priceBuilder.setValue(DoubleValue
                                .newBuilder()
                                .setValue(microAcpmDouble)
                                .build()
                        );
                    }
                    if (code != null) {
                        priceBuilder.setCurrency(StringValue.newBuilder().setValue(code).build());
                    }
                    if (precision != null) {
                        priceBuilder.setPrecision(UInt32Value
                                .newBuilder()
                                .setValue(precision)
                                .build()
                        );
                    }
                    return priceBuilder.build();
                }
            }
        } catch (Throwable ignore) {
        }
        return null;
    }
}
