/*
 * Parses a VAST XML string with an XmlPullParser and maps it onto VastResponse through XmlMapper.
 * The result always reaches the caller through VastCallback.onError: a parse that throws nothing
 * reports "No ads found", and any exception takes the failure path.
 */
package ad.vast;

import android.content.Context;

import ads.events.PlayerInfo;

import utils.ServiceHelper;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import xml.mapper.XmlMapper;

import vastmodel.VastResponse;

import adconfig.AdConfig2;

import app.module.Logger;

public final class VastProcessor {

    public interface VastCallback {
        public void onError(PlayerInfo errorInfo);
    }

    public final Context context;
    public VastProcessor(Context context, AdConfig2 adConfig) {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        this.context = context;
    }

    public final void parseVast(String vastStr, VastCallback callback) {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(vastStr));
            // next() moves the parser off START_DOCUMENT to the first event after it, normally the
            // root start tag, so the mapper begins inside the document.
            parser.next();
            VastResponse vastResponse = XmlMapper.parse(parser, VastResponse.class);

            callback.onError(new PlayerInfo("No ads found"));
        } catch (Exception e) {
            // On any exception from parsing or mapping, the helper call, the log entry and the
            // callback run in that order. The callback message is whatever the helper returns for
            // the exception and a builder preset with "Parse VAST response failed".
            ServiceHelper.dismiss(1, context);
            Logger.error("VastProcessor", "Parse VAST failed: ", e);
            // 处理解析错误
            callback.onError(new PlayerInfo(com.bykv.vk.openvk.preload.geckox.c.j_2.b(e, new StringBuilder("Parse VAST response failed"))));
        }
    }

}
