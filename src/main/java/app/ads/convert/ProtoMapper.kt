/*
 * Converts between BidMachine SDK types and protobuf messages. toAdFormat and buildGeo fill
 * protobuf builders, one from an ad format and the other from the newest known device location
 * plus the local UTC offset. addEventUrls and addTrackUrl gather tracking URLs into a map of lists
 * keyed by event type. structToMap and valueToObject recursively turn protobuf Struct and Value
 * trees into plain maps, lists, numbers, strings and booleans, dropping empty entries. The object
 * holds no state; callers own and mutate the maps they pass in.
 */
package app.ads.convert

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Build
import com.explorestack.protobuf.ListValue
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Timestamp
import com.explorestack.protobuf.Value
import com.explorestack.protobuf.adcom.Ad
import com.explorestack.protobuf.adcom.Context
import com.explorestack.protobuf.adcom.EventType
import com.explorestack.protobuf.adcom.LocationType
import io.bidmachine.AdContentType
import io.bidmachine.BannerAdSize
import io.bidmachine.MediaAssetType
import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.sdk.AdFormat
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object ProtoMapper {
    /**
     * Null or empty URLs are ignored. The list for a type is created on its first URL and stored
     * in the map, and repeated URLs are kept as separate entries.
     */
    @kotlin.jvm.JvmStatic
    fun addTrackUrl(
        trackUrls: MutableMap<TrackEventType, MutableList<String>>,
        type: TrackEventType,
        url: String?
    ) {
        if (url.isNullOrEmpty()) {
            return
        }
        var urls: MutableList<String>? = trackUrls[type]
        if (urls == null) {
            urls = ArrayList(1)
            trackUrls[type] = urls
        }
        urls.add(url)
    }

    /**
     * Sets exactly one branch, chosen by the format's subclass; any other subclass returns an
     * empty builder. For example, an Interstitial with content type Video gives hasBanner false
     * and hasVideo true, while All sets both true.
     */
    @kotlin.jvm.JvmStatic
    fun toAdFormat(adFormat: io.bidmachine.AdFormat): AdFormat.Builder {
        val builder: AdFormat.Builder = AdFormat.newBuilder()
        if (adFormat is io.bidmachine.AdFormat.Banner) {
            val bannerAdSize: BannerAdSize = adFormat.getBannerAdSize()
            builder.setBanner(
                AdFormat.Banner.newBuilder().setWidth(bannerAdSize.getWidth())
                    .setHeight(bannerAdSize.getHeight()).setIsAdaptive(bannerAdSize.isAdaptive())
            )
        } else if (adFormat is io.bidmachine.AdFormat.Interstitial) {
            val contentType: AdContentType = adFormat.getAdContentType()
            val all: Boolean = contentType === AdContentType.All
            builder.setInterstitial(
                AdFormat.Interstitial.newBuilder()
                    .setHasBanner(all || contentType === AdContentType.Static)
                    .setHasVideo(all || contentType === AdContentType.Video)
            )
        } else if (adFormat is io.bidmachine.AdFormat.Rewarded) {
            val contentType: AdContentType = adFormat.getAdContentType()
            val all: Boolean = contentType === AdContentType.All
            builder.setRewarded(
                AdFormat.Rewarded.newBuilder()
                    .setHasBanner(all || contentType === AdContentType.Static)
                    .setHasVideo(all || contentType === AdContentType.Video)
            )
        } else if (adFormat is io.bidmachine.AdFormat.Native) {
            val mediaTypes: List<MediaAssetType> = adFormat.getMediaAssetTypes()
            // When isAll returns true, all three flags are set whatever the list holds; otherwise
            // each flag checks the list for its own type.
            val all: Boolean = MediaAssetType.isAll(mediaTypes)
            builder.setNative(
                AdFormat.Native.newBuilder()
                    .setHasVideo(all || mediaTypes.contains(MediaAssetType.Video))
                    .setHasIcon(all || mediaTypes.contains(MediaAssetType.Icon))
                    .setHasImage(all || mediaTypes.contains(MediaAssetType.Image))
            )
        }
        return builder
    }

    @kotlin.jvm.JvmStatic
    fun buildGeo(
        context: android.content.Context,
        customLocation: Location?,
        lastLocation: Location?
    ): Context.Geo.Builder {
        val geoBuilder: Context.Geo.Builder = Context.Geo.newBuilder()
        val location: Location? = findLocation(context, customLocation, lastLocation)
        // getOffset at the current instant includes any daylight-saving shift; for example, an
        // offset of 19,800,000 ms becomes 330 minutes.
        val offsetMinutes: Int =
            TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong()
                .let { TimeUnit.MILLISECONDS.toMinutes(it).toInt() }
        geoBuilder.setUtcoffset(offsetMinutes)
        val networkName = "network"
        if (location != null) {
            val locType: LocationType
            val locProvider: String? = location.getProvider()
            // gps maps to GPS, network and passive map to IP, and any other provider name,
            // including fused or null, gives the invalid type.
            locType = if (LocationManager.GPS_PROVIDER == locProvider) {
                LocationType.LOCATION_TYPE_GPS
            } else if (networkName == locProvider || "passive" == locProvider) {
                LocationType.LOCATION_TYPE_IP
            } else {
                LocationType.LOCATION_TYPE_INVALID
            }
            // Latitude and longitude are narrowed to Float, accuracy is truncated to whole meters,
            // and lastfix carries the fix time in epoch milliseconds.
            geoBuilder
                .setType(locType)
                .setLat(location.latitude.toFloat())
                .setLon(location.longitude.toFloat())
                .setAccur(location.accuracy.toInt())
                .setLastfix(location.time)
        }
        return geoBuilder
    }

    /**
     * Starts from customLocation, else lastLocation, then prefers the system's last known fix when
     * one can be read; any exception while reading it keeps the given location.
     */
    @kotlin.jvm.JvmStatic
    private fun findLocation(
        context: android.content.Context, customLocation: Location?, lastLocation: Location?
    ): Location? {
        var location: Location? = null
        if (customLocation != null) {
            location = customLocation
        } else if (lastLocation != null) location = lastLocation
        var savedLocation: Location? = null
        // Last known fix from the system, only with coarse location permission
        try {
            // A result of 0 means granted; a throw yields null, which the check below treats as
            // not granted.
            val hasPermission: Boolean? = try {
                context.checkPermission(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    android.os.Process.myPid(),
                    android.os.Process.myUid()
                ) == 0
            } catch (e: Throwable) {
                null
            }
            if (hasPermission == true) {
                val locationManager: LocationManager? = try {
                    context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                } catch (e: Throwable) {
                    null
                }
                if (locationManager != null) {
                    // From API 34 the fused provider is queried by name. Earlier versions let
                    // getBestProvider choose, with empty criteria, among all providers, enabled or
                    // not.
                    val bestProvider: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        "fused"
                    } else {
                        locationManager.getBestProvider(Criteria(), false)
                    }
                    if (bestProvider != null) {
                        var lastKnown: Location? = locationManager.getLastKnownLocation(bestProvider)
                        if (lastKnown == null) {
                            // Fall back to the first other provider that has a fix
                            val allProviders: List<String?> = locationManager.allProviders
                            // A single provider leaves nothing else to try; otherwise providers
                            // are scanned in list order and the first other one with a fix is
                            // used.
                            if (allProviders.size > 1) {
                                for (provider in allProviders) {
                                    if (provider != null && provider != bestProvider) {
                                        lastKnown = locationManager.getLastKnownLocation(provider)
                                        if (lastKnown != null) {
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        savedLocation = lastKnown
                    }
                }
            }
        } catch (e: Exception) {
            // The system location is optional
        }
        // The newer of the given and the system location wins
        if (savedLocation != null && (location == null || savedLocation.time >= location.time)) {
            // Ties go to the system fix: a given fix and a system fix both at time 5000 return the
            // system fix.
            location = savedLocation
        }
        return location
    }

    @kotlin.jvm.JvmStatic
    fun toTimestampSeconds(seconds: Long): Timestamp {
        // Nanos are fixed at zero, so the timestamp has whole-second precision.
        return Timestamp.newBuilder().setSeconds(seconds).setNanos(0).build()
    }

    @kotlin.jvm.JvmStatic
    fun toTimestampMillis(millis: Long): Timestamp {
        // For example, 1,234,567 ms gives 1234 seconds and 567,000,000 nanos.
        return Timestamp.newBuilder()
            .setSeconds(millis / 1000)
            .setNanos((millis % 1000).toInt() * 1000000).build()
    }

    /**
     * Impression events map straight to Show, and every other event is looked up by its numeric
     * type. Events with no matching type are skipped, and the rest go through addTrackUrl, which
     * also drops empty URLs.
     */
    @kotlin.jvm.JvmStatic
    fun addEventUrls(trackUrls: EnumMap<TrackEventType, MutableList<String>>, events: MutableList<Ad.Event>?) {
        if (events == null || events.isEmpty()) {
            return
        }
        for (event: Ad.Event in events) {
            var type: TrackEventType?
            if (event.getType() === EventType.EVENT_TYPE_IMPRESSION) {
                type = TrackEventType.Show
            } else {
                type = TrackEventType.fromNumber(event.getTypeValue())
            }
            if (type == null) {
                continue
            }
            addTrackUrl(trackUrls, type, event.getUrl())
        }
    }

    /**
     * A null or field-less struct gives null, but a struct whose entries all drop out gives an
     * empty map.
     */
    @kotlin.jvm.JvmStatic
    fun structToMap(struct: Struct?): HashMap<String?, Any?>? {
        if (struct == null || struct.getFieldsCount() <= 0) {
            return null
        }
        val map: HashMap<String?, Any?> = HashMap()
        for ((key1, value) in struct.getFieldsMap()) {
            val key: String? = key1
            // Entries with empty keys or values that convert to null are left out, so null values,
            // empty lists and empty nested structs do not appear.
            if (key.isNullOrEmpty()) {
                continue
            }
            if (value == null) {
                continue
            }
            val objValue: Any? = valueToObject(value)
            if (objValue == null) {
                continue
            }
            map.put(key, objValue)
        }
        return map
    }

    @kotlin.jvm.JvmStatic
    fun valueToObject(value: Value?): Any? {
        if (value == null) {
            return null
        }
        // Numbers come back as Double, the type protobuf uses for Struct numbers; the null kind
        // and an unset kind reach the else branch and give null.
        when (value.getKindCase()) {
            Value.KindCase.NUMBER_VALUE -> return value.getNumberValue()
            Value.KindCase.STRING_VALUE -> return value.getStringValue()
            Value.KindCase.BOOL_VALUE -> return value.getBoolValue()
            // Nested structs recurse through structToMap, so the result mirrors the message's
            // nesting depth.
            Value.KindCase.STRUCT_VALUE -> return structToMap(value.getStructValue())
            Value.KindCase.LIST_VALUE -> {
                val listValue: ListValue? = value.getListValue()
                // An empty list gives null, while a list whose items all convert to null gives an
                // empty list.
                if (listValue == null || listValue.getValuesCount() <= 0) {
                    return null
                }
                val listArray: ArrayList<Any?> = ArrayList()
                for (item: Value? in listValue.getValuesList()) {
                    val obj: Any? = valueToObject(item)
                    if (obj == null) {
                        continue
                    }
                    listArray.add(obj)
                }
                return listArray
            }

            else -> {}
        }
        return null
    }
}
