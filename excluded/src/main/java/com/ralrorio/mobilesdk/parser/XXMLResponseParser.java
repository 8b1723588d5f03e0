/*
 * Parses a VAST XML response with Android's pull parser, descending from VAST to Ad, then InLine
 * or Wrapper, and on into Creatives, Linear, NonLinearAds, CompanionAds and Extensions. The parse
 * methods return nothing to the caller. They write results into the A1AdCaching singleton (ad
 * model, linear list, companion list, non-linear list, extension model) or into this object's
 * fields such as vastAdTagUri, duration and skipOffset. Wrapper state persists between readVAST
 * calls: the wrapper flag, wrapperCount, the trackingModels collected from wrappers and the first
 * wrapper's extensionModel, until resetWapperData clears them. The public getters block in
 * waitForWrapper while wrapper is set, then fall back to the shared static instance when it is a
 * different object.
 */
package com.ralrorio.mobilesdk.parser;

import android.text.TextUtils;
import android.util.Xml;

import com.ralrorio.mobilesdk.admanager.A1AdCaching;
import com.ralrorio.mobilesdk.admanager.A1PolicyCaching;
import com.ralrorio.mobilesdk.model.AdModel;
import com.ralrorio.mobilesdk.model.ClickTrackingModel;
import com.ralrorio.mobilesdk.model.CompanionAdModel;
import com.ralrorio.mobilesdk.model.CompanionClickTrackingModel;
import com.ralrorio.mobilesdk.model.CreativeModel;
import com.ralrorio.mobilesdk.model.ExtensionModel;
import com.ralrorio.mobilesdk.model.LinearAdModel;
import com.ralrorio.mobilesdk.model.MediaFileModel;
import com.ralrorio.mobilesdk.model.NonLinearAdModel;
import com.ralrorio.mobilesdk.model.NonLinearClickTrackingModel;
import com.ralrorio.mobilesdk.model.ResourceModel;
import com.ralrorio.mobilesdk.model.TrackingModel;
import com.ralrorio.mobilesdk.model.VideoClickModel;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.A1Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every parse method follows the same pattern: require the start tag, loop on next() until the
 * END_TAG that closes it, act on child start tags, and hand unknown children to skipElement so the
 * loop resumes at the same depth.
 */
public class XXMLResponseParser {

    /**
     * Tracking entries gathered while parsing wrapper documents (impressions, TrackingEvents and
     * ClickTracking URLs). They survive across readVAST calls until resetWapperData clears them,
     * and are appended to each TrackingEvents list parsed in inline mode.
     */
    private ArrayList<TrackingModel> trackingModels;
    /**
     * Lazily created shared parser. Every getter compares it with this and delegates to it only
     * when it is a different object, so a chain of calls stops at the shared instance itself.
     */
    private static XXMLResponseParser instance;
    private String logTag = getClass().getSimpleName();
    private ExtensionModel extensionModel;
    /**
     * Volatile because waitForWrapper polls it in a loop, and another thread may change it; the
     * language guarantees that such writes become visible to the polling thread. True after a
     * Wrapper element is parsed and false after an InLine one. Descendant parsers read it to
     * decide between caching results and collecting wrapper tracking.
     */
    private volatile boolean wrapper;
    /**
     * Set from the VASTAdTagURI text of a wrapper and cleared once the wrapper limit is exceeded,
     * so a caller reading getVastAdTagURI gets null when there is no further document to follow.
     */
    private String vastAdTagUri;
    /**
     * Holds only the most recent Impression text. Earlier impressions in the same document are
     * overwritten here; they survive only in the wrapper tracking list or the inline impression
     * list.
     */
    private String impressionTrackerUrl;

    /**
     * Raw Duration text from the last Linear element parsed, returned by getDuration; no time
     * conversion is applied.
     */
    private String duration;
    /**
     * Returned by getMediaFileUrl, which falls back to the shared instance while this is null.
     */
    private String mediaFileUrl;
    private String clickTrackingUrl;
    private String clickThroughUrl;
    /**
     * Entries typed by Tracking event codes. getTrackings and getTrackingByType read this list.
     */
    private List<Tracking> trackings;
    /**
     * Written in two places: parseLinear stores the seconds value for colon-style offsets, and
     * parseCreative stores either a percentage number or seconds taken from a CompanionAds
     * attribute. getSkipOffset treats a value of 0 or less as unset.
     */
    private int skipOffset;
    /**
     * isReady can return true only when this is set.
     */
    private boolean ready;
    private final int version = 1;
    /**
     * Counts wrapper documents parsed in the current chain, starting at 1. With the default limit
     * of 3, wrappers are parsed while the count is 1, 2 and 3, reaching 4. The next wrapper finds
     * 4 > 3, so parseAd gives up and resets the count to 1.
     */
    private int wrapperCount = 1;

    /**
     * Both lists are allocated up front so that getTrackings, getTrackingByType and the inline
     * merge in parseTrackingEvents never start from a null list.
     */
    public XXMLResponseParser() {
        trackings = new ArrayList<Tracking>();
        trackingModels = new ArrayList<>();
    }

    /**
     * Creates the shared instance on the first call and returns the same object afterwards. The
     * constructor is public, so other instances can exist, and the getters' instance != this
     * checks rely on that.
     */
    public static XXMLResponseParser getInstance() {
        if (instance == null) {
            instance = new XXMLResponseParser();
        }

        return instance;
    }



    /**
     * Entry point for one VAST document. Results land in A1AdCaching and in this object's fields
     * rather than being returned. Parse errors surface as XmlPullParserException, and unchecked
     * number-format failures from attribute parsing propagate too.
     */
    public void readVAST(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespace processing off, getName returns the tag as written, which is what the
        // plain string comparisons throughout this class expect.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(in, "UTF-8");
        // nextTag skips the XML declaration and any whitespace to reach the root element. require
        // then throws XmlPullParserException unless the root is VAST.
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "VAST");
        // The loop ends at the first END_TAG event at this level. Only Ad start tags are acted on,
        // and each parseAd call consumes events through its own end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("Ad")) {
                parseAd(parser);
            }
        }

    }

    /**
     * Dispatches the children of one Ad. An InLine child is parsed as the final ad. A Wrapper
     * child is parsed only while the wrapper count is within the policy limit, and its
     * VASTAdTagURI is left for the caller to fetch next.
     */
    private void parseAd(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The default of 3 applies only when A1PolicyCaching has no VAST ad policy; otherwise the
        // policy's wrapper call limit replaces it.
        int wrapperLimit = 3;
        if (A1PolicyCaching.getInstance().getA1VastAdPolicy() != null) {
            wrapperLimit = A1PolicyCaching.getInstance().getA1VastAdPolicy().getWrapperCallLimit();
        }
        parser.require(XmlPullParser.START_TAG, null, "Ad");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("InLine")) {
                A1LogUtil.i("VASTXmlParser", "VAST file contains inline ad information.");
                // Must be cleared before parseInLine runs. parseTrackingEvents then appends the
                // stored wrapper tracking, and parseLinear adds its model to the A1AdCaching
                // linear list, but only when wrapper is false.
                wrapper = false;
                parseInLine(parser);
            }
            if (name.equals("Wrapper")) {
                // When the limit is exceeded, the URI is cleared so the caller stops following the
                // chain, the count is reset for the next chain, and the method returns without
                // reading this Wrapper element any further.
                if (wrapperCount > wrapperLimit) {
                    vastAdTagUri = null;
                    wrapperCount = 1;
                    A1LogUtil.i("VASTXmlParser", "Cannot try to over limited wrapper count. The wrapper request has already called.");
                    return;
                } else {
                    A1LogUtil.i("VASTXmlParser", "VAST file contains wrapped ad information.");
                    // Set before parseWrapper so that tracking events and click trackers found
                    // inside the wrapper are copied into trackingModels instead of being cached as
                    // a playable linear ad.
                    wrapper = true;
                    parseWrapper(parser);
                    // Incremented only after the wrapper has been fully parsed, so the limit check
                    // above counts completed wrappers.
                    wrapperCount++;
                }
            }
        }
    }

    /**
     * Builds one MediaFileModel per MediaFile child, taking its attributes and its URL text.
     * Attributes that are absent come back as null and are stored as null. Other children are
     * skipped. The list is empty when the MediaFiles element has no MediaFile children.
     */
    private ArrayList<MediaFileModel> parseMediaFiles(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "MediaFiles");
        ArrayList<MediaFileModel> arrayList = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals("MediaFile")) {
                MediaFileModel mediaFileModel;
                parser.require(XmlPullParser.START_TAG, null, "MediaFile");
                mediaFileModel = new MediaFileModel();
                // All attributes must be read while the parser still sits on the MediaFile start
                // tag. readText advances past it, and getAttributeValue only reports attributes of
                // the current START_TAG.
                String id = parser.getAttributeValue(null, "id");
                String delivery = parser.getAttributeValue(null, "delivery");
                String type = parser.getAttributeValue(null, "type");
                String bitrate = parser.getAttributeValue(null, "bitrate");
                String minBitrate = parser.getAttributeValue(null, "minBitrate");
                String maxBitrate = parser.getAttributeValue(null, "maxBitrate");
                String width = parser.getAttributeValue(null, "width");
                String height = parser.getAttributeValue(null, "height");
                String scalable = parser.getAttributeValue(null, "scalable");
                String maintainAspectRatio = parser.getAttributeValue(null, "maintainAspectRatio");
                String codec = parser.getAttributeValue(null, "codec");
                String apiFramework = parser.getAttributeValue(null, "apiFramework");
                // readText consumes the URL text and moves to the closing tag, which the require
                // below then checks.
                mediaFileModel.setUrl(readText(parser));
                mediaFileModel.setId(id);
                mediaFileModel.setDelivery(delivery);
                mediaFileModel.setType(type);
                mediaFileModel.setBitrate(bitrate);
                mediaFileModel.setMinBitrate(minBitrate);
                mediaFileModel.setMaxBitrate(maxBitrate);
                mediaFileModel.setWidth(width);
                mediaFileModel.setHeight(height);
                mediaFileModel.setScalable(scalable);
                mediaFileModel.setMaintainAspectRatio(maintainAspectRatio);
                mediaFileModel.setCodec(codec);
                mediaFileModel.setApiFramework(apiFramework);
                arrayList.add(mediaFileModel);
                parser.require(XmlPullParser.END_TAG, null, "MediaFile");
                A1LogUtil.i("VASTXmlParser", "Mediafile url: " + mediaFileModel.getUrl());
            } else {
                skipElement(parser);
            }
        }
        return arrayList;
    }

    /**
     * Returns the Tracking children as TrackingModels in document order, with each URL trimmed by
     * readText. In wrapper mode each entry is also copied into trackingModels. In inline mode the
     * stored wrapper entries are appended at the end. Example: a wrapper had start→A and the
     * inline document has start→B, so the inline list is [start→B, start→A].
     */
    private ArrayList<TrackingModel> parseTrackingEvents(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "TrackingEvents");
        ArrayList<TrackingModel> modelArrayList = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals("Tracking")) {
                // The event and offset attributes are read before readText moves the parser off
                // the Tracking start tag.
                String eventValue = parser.getAttributeValue(null, "event");
                String offsetValue = parser.getAttributeValue(null, "offset");
                parser.require(XmlPullParser.START_TAG, null, "Tracking");
                TrackingModel trackingModel = new TrackingModel();
                trackingModel.setEvent(eventValue);
                trackingModel.setURL(readText(parser));
                // The offset is kept only for progress events. TextUtils.isEmpty covers a missing
                // event attribute, so a null event never reaches equals.
                if (!TextUtils.isEmpty(eventValue) && eventValue.equals("progress")) {
                    trackingModel.setOffset(offsetValue);
                }
                modelArrayList.add(trackingModel);
                A1LogUtil.d("VASTXmlParser", "Added VAST tracking \"" + eventValue + "\"");
                parser.require(XmlPullParser.END_TAG, null, "Tracking");
                if (wrapper) {
                    addWrapperTracking(eventValue, trackingModel.getURL());
                }
            } else {
                skipElement(parser);
            }
        }
        // The wrapper list is appended but not cleared, so every TrackingEvents block parsed in
        // inline mode receives the same wrapper entries. This includes the blocks inside Companion
        // and NonLinear elements, which use this same method.
        if (!wrapper) {
            modelArrayList.addAll(trackingModels);
        }
        return modelArrayList;
    }

    /**
     * Stores a fresh TrackingModel carrying only the event name and URL, so a progress offset from
     * the source entry is not copied. The null check recreates the list if it was ever dropped.
     */
    private void addWrapperTracking(String eventName, String url) {
        if (trackingModels == null) {
            trackingModels = new ArrayList<TrackingModel>();
        }
        TrackingModel trackingModel = new TrackingModel();
        trackingModel.setEvent(eventName);
        trackingModel.setURL(url);
        trackingModels.add(trackingModel);
    }

    /**
     * Collects ClickThrough, ClickTracking and Offset from a VideoClicks element. Repeated
     * ClickThrough or Offset elements overwrite earlier ones, while ClickTracking entries
     * accumulate. The list is attached to the model only when at least one ClickTracking child
     * exists.
     */
    private VideoClickModel parseVideoClicks(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "VideoClicks");
        VideoClickModel videoClickModel = new VideoClickModel();
        ArrayList<ClickTrackingModel> clickTrackingArrayList = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals("ClickThrough")) {
                parser.require(XmlPullParser.START_TAG, null, "ClickThrough");
                videoClickModel.setClickThroughURL(readText(parser));
                A1LogUtil.d("VASTXmlParser", "Video clickthrough url: " + videoClickModel.getClickThroughURL());
                parser.require(XmlPullParser.END_TAG, null, "ClickThrough");
            } else if (name != null && name.equals("ClickTracking")) {
                parser.require(XmlPullParser.START_TAG, null, "ClickTracking");
                ClickTrackingModel clickTrackingModel = new ClickTrackingModel();
                // The id attribute has to be read before readText advances past the start tag.
                clickTrackingModel.setId(parser.getAttributeValue(null, "id"));
                clickTrackingModel.setURL(readText(parser));
                A1LogUtil.d("VASTXmlParser", "Video clicktracking url: " + clickTrackingModel.getURL() + "  ---- " + clickTrackingModel.getId());
                parser.require(XmlPullParser.END_TAG, null, "ClickTracking");
                clickTrackingArrayList.add(clickTrackingModel);
                // The same list object is set again after each addition, so the model always holds
                // the growing list.
                videoClickModel.setClickTrackingArrayList(clickTrackingArrayList);
                if (wrapper) {
                    // In wrapper mode the click tracker is also recorded under the event name
                    // "ClickTracking", so it joins the tracking lists of the inline ad parsed
                    // later.
                    addWrapperTracking(("ClickTracking"), clickTrackingModel.getURL());
                }
            } else if (name != null && name.equals("Offset")) {
                parser.require(XmlPullParser.START_TAG, null, "Offset");
                videoClickModel.setClickOffset(readText(parser));
                A1LogUtil.d("VASTXmlParser", "Video clickOffset : " + videoClickModel.getClickOffset());
                parser.require(XmlPullParser.END_TAG, null, "Offset");
            } else {
                skipElement(parser);
            }
        }

        A1LogUtil.d("VASTXmlParser", "clickTrackingList: " + videoClickModel.getClickTrackingArrayList());
        return videoClickModel;
    }

    /**
     * Fills a LinearAdModel from one Linear element and attaches it to the creative. When the
     * parse is inline, it also appends the model to the A1AdCaching linear list. Duration,
     * TrackingEvents, MediaFiles and VideoClicks are handled, and everything else is skipped.
     */
    private void parseLinear(XmlPullParser parser, CreativeModel creativeModel) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "Linear");
        LinearAdModel linearAdModel = new LinearAdModel();
        ArrayList<VideoClickModel> videoClicksArrayList = new ArrayList<>();
        String skipoffset = parser.getAttributeValue(null, "skipOffset");
        // Both capitalisations of the attribute are accepted. TextUtils.isEmpty treats a missing
        // and an empty camel-case attribute alike before falling back to the lowercase one.
        if (TextUtils.isEmpty(skipoffset)) {
            skipoffset = parser.getAttributeValue(null, "skipoffset");
        }
        // A value without a colon, such as a percentage, is stored unchanged. A clock-style value
        // containing a colon goes through A1Utility.convertStringtoSeconds. The result is saved in
        // the skipOffset field and stored on the model as a string.
        if (skipoffset != null && skipoffset.indexOf(":") < 0) {
            linearAdModel.setSkipOffset(skipoffset);
        } else if (skipoffset != null && skipoffset.indexOf(":") >= 0) {
            skipOffset = A1Utility.convertStringtoSeconds(skipoffset);
            linearAdModel.setSkipOffset(String.valueOf(skipOffset));
            A1LogUtil.w("VASTXmlParser", "Absolute time value ignored for skipOffset in VAST xml. Only percentage values will pe parsed.");
        }
        while (parser.next() != XmlPullParser.END_TAG) {
            // getName is read before the event-type check. For text events it returns null, which
            // the null guards below tolerate.
            String name = parser.getName();
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (name != null && name.equals("Duration")) {
                parser.require(XmlPullParser.START_TAG, null, "Duration");
                // Kept in the field as well so that getDuration can return it later.
                duration = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "Duration");
                A1LogUtil.d("VASTXmlParser", "Video duration: " + duration);
                linearAdModel.setDuration(duration);
            } else if (name != null && name.equals("TrackingEvents")) {
                linearAdModel.setTrackingEventArrayList(parseTrackingEvents(parser));
            } else if (name != null && name.equals("MediaFiles")) {
                linearAdModel.setMediaFilesArrayList(parseMediaFiles(parser));
            } else if (name != null && name.equals("VideoClicks")) {
                // Each VideoClicks element adds its own VideoClickModel, so a Linear with several
                // such blocks yields several entries.
                videoClicksArrayList.add(parseVideoClicks(parser));
            } else {
                skipElement(parser);
            }
        }
        linearAdModel.setVideoClicksArrayList(videoClicksArrayList);
        // After the loop the parser sits on an END_TAG. The model is attached only when that tag
        // is the closing Linear.
        if (parser.getEventType() == XmlPullParser.END_TAG) {
            String name = parser.getName();
            if (name != null && name.equals("Linear")) {
                creativeModel.setLinearAdModel(linearAdModel);
                // Linear models from wrapper documents stay on their CreativeModel and are never
                // added to the A1AdCaching list, so cached linear ads come only from inline
                // documents.
                if (!wrapper) {
                    A1AdCaching.getInstance().linearAdModelArrayList.add(linearAdModel);
                }
                if (creativeModel.getLinearAdModel().getTrackingEventArrayList() != null) {
                    A1LogUtil.w("VASTXmlParser", "getTrackingEventArrayList " + creativeModel.getLinearAdModel().getTrackingEventArrayList().size());
                }
                if (creativeModel.getLinearAdModel().getMediaFilesArrayList() != null) {
                    A1LogUtil.w("VASTXmlParser", "getMediaFilesArrayList " + creativeModel.getLinearAdModel().getMediaFilesArrayList().size());
                }
            }
        }

    }

    /**
     * Builds a CompanionAdModel from the Companion attributes and its children. The ResourceModel
     * is created on the first resource child, so a companion without resource children keeps a
     * null resource. Repeated children of one kind overwrite earlier values, except
     * CompanionClickTracking, which accumulates into a list that is set even when empty.
     */
    private CompanionAdModel parseCompanion(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "Companion");
        CompanionAdModel companionAdModel = new CompanionAdModel();
        ArrayList<CompanionClickTrackingModel> companionClickTrackingArrayList = new ArrayList<>();
        String id = parser.getAttributeValue(null, "id");
        String width = parser.getAttributeValue(null, "width");
        String height = parser.getAttributeValue(null, "height");
        String assetWidth = parser.getAttributeValue(null, "assetWidth");
        String assetHeight = parser.getAttributeValue(null, "assetHeight");
        String expandedWidth = parser.getAttributeValue(null, "expandedWidth");
        String expandedHeight = parser.getAttributeValue(null, "expandedHeight");
        String apiFramework = parser.getAttributeValue(null, "apiFramework");
        String adSlotID = parser.getAttributeValue(null, "adSlotID");
        companionAdModel.setId(id);
        companionAdModel.setWidth(width);
        companionAdModel.setHeight(height);
        companionAdModel.setAssetWidth(assetWidth);
        companionAdModel.setAssetHeight(assetHeight);
        companionAdModel.setExpandedWidth(expandedWidth);
        companionAdModel.setExpandedHeight(expandedHeight);
        companionAdModel.setApiFramework(apiFramework);
        companionAdModel.setAdSlotId(adSlotID);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name != null && name.equals("StaticResource")) {
                ensureResource(companionAdModel);
                // creativeType and bgcolor are read before readText moves the parser off the
                // StaticResource start tag.
                String creativeType = parser.getAttributeValue(null, "creativeType");
                String bgcolor = parser.getAttributeValue(null, "bgcolor");
                companionAdModel.getResource().setCreativeType(creativeType);
                companionAdModel.getResource().setStaticResource(readText(parser));
                companionAdModel.getResource().setBgColor(bgcolor);
            } else if (name != null && name.equals("IFrameResource")) {
                ensureResource(companionAdModel);
                // A companion may carry StaticResource, IFrameResource and HTMLResource together;
                // each is stored in its own field of the same ResourceModel.
                companionAdModel.getResource().setiFrameResource(readText(parser));
            } else if (name != null && name.equals("HTMLResource")) {
                ensureResource(companionAdModel);
                companionAdModel.getResource().setHtmlResource(readText(parser));
            } else if (name != null && name.equals("AdParameters")) {
                companionAdModel.setAdParameters(readText(parser));
            } else if (name != null && name.equals("AltText")) {
                companionAdModel.setAltText(readText(parser));
            } else if (name != null && name.equals("CompanionClickThrough")) {
                companionAdModel.setCampanionClickThroughURL(readText(parser));
            } else if (name != null && name.equals("TrackingEvents")) {
                companionAdModel.setTrackingArrayList(parseTrackingEvents(parser));
            } else if (name != null && name.equals("CompanionClickTracking")) {
                CompanionClickTrackingModel companionClickTrackingModel = new CompanionClickTrackingModel();
                // The id comes from the start tag's attributes, so it is read before readText
                // consumes the URL text.
                companionClickTrackingModel.setId(parser.getAttributeValue(null, "id"));
                companionClickTrackingModel.setURL(readText(parser));
                companionClickTrackingArrayList.add(companionClickTrackingModel);

            } else {
                skipElement(parser);
            }
        }
        companionAdModel.setCompanionClickTrackingArrayList(companionClickTrackingArrayList);
        return companionAdModel;
    }

    /**
     * Same structure as parseCompanion, applied to one NonLinear element with its own attribute
     * set. StaticResource records creativeType but not bgcolor, and click trackers go into a
     * NonLinearClickTracking list that is set even when empty.
     */
    private NonLinearAdModel parseNonLinear(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "NonLinear");
        NonLinearAdModel nonLinearAdModel = new NonLinearAdModel();
        ArrayList<NonLinearClickTrackingModel> nonLinearClickTrackingArrayList = new ArrayList<>();
        String id = parser.getAttributeValue(null, "id");
        String width = parser.getAttributeValue(null, "width");
        String height = parser.getAttributeValue(null, "height");
        String scalable = parser.getAttributeValue(null, "scalable");
        String maintainAspectRatio = parser.getAttributeValue(null, "maintainAspectRatio");
        String expandedWidth = parser.getAttributeValue(null, "expandedWidth");
        String expandedHeight = parser.getAttributeValue(null, "expandedHeight");
        String apiFramework = parser.getAttributeValue(null, "apiFramework");
        String minSuggestedDuration = parser.getAttributeValue(null, "minSuggestedDuration");
        nonLinearAdModel.setId(id);
        nonLinearAdModel.setWidth(width);
        nonLinearAdModel.setHeight(height);
        nonLinearAdModel.setScalable(scalable);
        nonLinearAdModel.setMaintainAspectRatio(maintainAspectRatio);
        nonLinearAdModel.setExpandedWidth(expandedWidth);
        nonLinearAdModel.setExpandedHeight(expandedHeight);
        nonLinearAdModel.setApiFramework(apiFramework);
        nonLinearAdModel.setMinSuggestedDuration(minSuggestedDuration);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name != null && name.equals("StaticResource")) {
                ensureResource(nonLinearAdModel);
                String creativeType = parser.getAttributeValue(null, "creativeType");
                nonLinearAdModel.getResource().setCreativeType(creativeType);
                nonLinearAdModel.getResource().setStaticResource(readText(parser));
            } else if (name != null && name.equals("IFrameResource")) {
                ensureResource(nonLinearAdModel);
                nonLinearAdModel.getResource().setiFrameResource(readText(parser));
            } else if (name != null && name.equals("HTMLResource")) {
                ensureResource(nonLinearAdModel);
                nonLinearAdModel.getResource().setHtmlResource(readText(parser));
            } else if (name != null && name.equals("AdParameters")) {
                nonLinearAdModel.setAdParameters(readText(parser));
            } else if (name != null && name.equals("NonLinearClickThrough")) {
                nonLinearAdModel.setNonLinearClickThroughURL(readText(parser));
            } else if (name != null && name.equals("TrackingEvents")) {
                nonLinearAdModel.setTrackingEventArrayList(parseTrackingEvents(parser));
            } else if (name != null && name.equals("NonLinearClickTracking")) {
                NonLinearClickTrackingModel nonLinearClickTrackingModel = new NonLinearClickTrackingModel();
                nonLinearClickTrackingModel.setId(parser.getAttributeValue(null, "id"));
                nonLinearClickTrackingModel.setURL(readText(parser));
                nonLinearClickTrackingArrayList.add(nonLinearClickTrackingModel);
            } else {
                skipElement(parser);
            }
        }
        nonLinearAdModel.setNonLinearClickTrackingArrayList(nonLinearClickTrackingArrayList);
        return nonLinearAdModel;
    }

    /**
     * Parses the children of CompanionAds with parseCompanion. The resulting list replaces
     * A1AdCaching's companion list wholesale, whether the document is a wrapper or inline, so the
     * last CompanionAds block parsed wins.
     */
    private void parseCompanionAds(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "CompanionAds");
        ArrayList<CompanionAdModel> companionAdList = new ArrayList<>();
        CompanionAdModel companionAdModel = new CompanionAdModel();
        while (parser.next() != XmlPullParser.END_TAG) {
            // getName is read before the event-type check and is null for text events, which the
            // checks below handle.
            String name = parser.getName();

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (name != null && name.equals("Companion")) {
                companionAdModel = parseCompanion(parser);
            } else {
                skipElement(parser);
            }
            companionAdList.add(companionAdModel);
        }
        A1LogUtil.w("VASTXmlParser", "companionAdList........ " + companionAdList.size());
        A1AdCaching.getInstance().companionAdArrayList = companionAdList;

    }

    /**
     * Parses the NonLinear children with parseNonLinear and publishes the list to A1AdCaching. The
     * cache is replaced only when the loop ends on the closing NonLinearAds tag, whether the
     * document is a wrapper or inline.
     */
    private void parseNonLinearAds(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "NonLinearAds");
        ArrayList<NonLinearAdModel> nonLinearAdList = new ArrayList<>();
        NonLinearAdModel nonLinearAdModel = new NonLinearAdModel();
        while (parser.next() != XmlPullParser.END_TAG) {
            String name = parser.getName();
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (name != null && name.equals("NonLinear")) {
                nonLinearAdModel = parseNonLinear(parser);
            } else {
                skipElement(parser);
            }
        }
        nonLinearAdList.add(nonLinearAdModel);
        A1LogUtil.w("VASTXmlParser", "nonLinearAdList........ " + nonLinearAdList.size());
        // After the loop the current event is the END_TAG that stopped it; checking its name
        // confirms that this is the closing NonLinearAds tag.
        if (parser.getEventType() == XmlPullParser.END_TAG) {
            String name = parser.getName();
            if (name != null && name.equals("NonLinearAds")) {
                A1AdCaching.getInstance().nonLinearModelArrayList = nonLinearAdList;
            }
        }

    }

    /**
     * Creates the resource holder only when absent, so several resource children of one companion
     * write into the same ResourceModel.
     */
    private void ensureResource(CompanionAdModel companion) {
        if (companion.getResource() == null) {
            companion.setResource(new ResourceModel());
        }
    }

    /**
     * Overload for non-linear ads with the same lazy creation rule.
     */
    private void ensureResource(NonLinearAdModel nonLinearAds) {
        if (nonLinearAds.getResource() == null) {
            nonLinearAds.setResource(new ResourceModel());
        }
    }

    /**
     * Creates one CreativeModel per Creative element. Only a Linear child fills the model itself;
     * NonLinearAds and CompanionAds publish straight to A1AdCaching. The model is added to the
     * caller's list once the closing Creative tag is reached.
     */
    private void parseCreative(XmlPullParser parser, ArrayList<CreativeModel> creativeModels) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "Creative");
        CreativeModel creativeModel = new CreativeModel();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals("Linear")) {
                parseLinear(parser, creativeModel);
            } else if (name != null && name.equals("NonLinearAds")) {
                parseNonLinearAds(parser);
            } else if (name != null && name.equals("CompanionAds")) {

                // The skip offset is read here from the CompanionAds start tag, before
                // parseCompanionAds moves the parser past that tag.
                String skipoffset = parser.getAttributeValue(null, "skipOffset");
                if (skipoffset != null && skipoffset.indexOf(":") < 0) {
                    // A value without a colon loses its last character before Integer.parseInt.
                    // For example, "25%" becomes "25" and then 25. A non-numeric remainder throws
                    // NumberFormatException out of readVAST.
                    String substring = skipoffset.substring(0, skipoffset.length() - 1);
                    skipOffset = Integer.parseInt(substring);
                    A1LogUtil.i("VASTXmlParser", "Linear skipoffset is " + skipOffset + " [%]");
                } else if (skipoffset != null && skipoffset.indexOf(":") >= 0) {
                    // A value with a colon is converted by A1Utility.convertStringtoSeconds and
                    // stored in the skipOffset field.
                    int skipad = A1Utility.convertStringtoSeconds(skipoffset);
                    A1LogUtil.d(logTag, "showInterstitialVideoAd skipad" + skipad);
                    skipOffset = skipad;
                    A1LogUtil.w("VASTXmlParser", "Absolute time value ignored for skipOffset in VAST xml. Only percentage values will pe parsed.");
                }
                parseCompanionAds(parser);
            } else {
                skipElement(parser);
            }

        }

        // The loop stopped on an END_TAG; the creative is added only if that tag is the closing
        // Creative.
        if (parser.getEventType() == XmlPullParser.END_TAG) {
            String name = parser.getName();
            if (name != null && name.equals("Creative")) {
                creativeModels.add(creativeModel);
                A1LogUtil.w("VASTXmlParser", "CREATIVE TAG ENDED" + creativeModels.size());
            }
        }

    }

    /**
     * Builds an ExtensionModel from SkipMessage, Click, VerticalView and PopupMod children and
     * stores the result in A1AdCaching. The element name is matched exactly as "Extention". The
     * first extension seen while wrapper is set is kept in extensionModel and then reused for
     * every later document until resetWapperData.
     */
    private void parseExtention(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "Extention");
        String type = parser.getAttributeValue(null, "type");
        ExtensionModel extensionModelTemp = new ExtensionModel();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals("SkipMessage")) {
              //  whenshown 하나의 숫자이면  , 두개의 숫자이면 : 으로 표시됨
                String whenShown = parser.getAttributeValue(null, "whenshown");
                String mCount = parser.getAttributeValue(null, "count");
                // whenshown and count are read before this point because readText below moves the
                // parser off the start tag.
                parser.require(XmlPullParser.START_TAG, null, "SkipMessage");
                String isUse = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "SkipMessage");

                // Only the text "y", in any case, enables skipping. Any other text leaves the skip
                // fields untouched.
                if (!TextUtils.isEmpty(isUse) && isUse.equalsIgnoreCase("y")) {
                    A1LogUtil.d("VASTXmlParser", "Skip WhenAvaliable: " + whenShown);
                    extensionModelTemp.setSkipIsUse(true);
                    if (!TextUtils.isEmpty(whenShown) && whenShown.indexOf(":") < 0) {
                        // Integer.valueOf throws NumberFormatException for any non-digit text, and
                        // that exception propagates out of readVAST.
                        extensionModelTemp.setSkipWhenAvaliable(Integer.valueOf(whenShown));
                    } else if (!TextUtils.isEmpty(whenShown) && whenShown.indexOf(":") >= 0) {
                        extensionModelTemp.setSkipWhenAvaliable(A1Utility.convertStringtoSeconds(whenShown));
                    }
                    A1LogUtil.d("VASTXmlParser", "Skip Count: " + mCount);
                    if (!TextUtils.isEmpty(mCount) && mCount.indexOf(":") < 0) {
                        extensionModelTemp.setSkipCount(Integer.valueOf(mCount));
                    } else if (!TextUtils.isEmpty(mCount) && mCount.indexOf(":") >= 0) {
                        extensionModelTemp.setSkipCount(A1Utility.convertStringtoSeconds(mCount));
                    }
                }
            } else if (name != null && name.equals("Click")) {

                // buttonexposure 1` = 1 btn, 0 = parant view 전체 touch
                String buttonExposure = parser.getAttributeValue(null, "buttonexposure");
                // 상단,하단 click way
                String clickWay = parser.getAttributeValue(null, "clickway");
                parser.require(XmlPullParser.START_TAG, null, "Click");
                String isUse = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "Click");

                // Click is disabled only by the text "N", in any case. Empty text or any other
                // value enables it.
                if (!TextUtils.isEmpty(isUse) && isUse.equalsIgnoreCase("N")) {
                    extensionModelTemp.setClickIsUse(false);
                } else {
                    extensionModelTemp.setClickIsUse(true);
                }

                A1LogUtil.d("VASTXmlParser", "Click buttonExposure: " + buttonExposure);
                // Only the exact attribute value "1" sets button exposure; a missing attribute or
                // any other value clears it.
                if (!TextUtils.isEmpty(buttonExposure) && buttonExposure.equals("1")) {
                    extensionModelTemp.setClickButtonExposure(true);
                } else {
                    extensionModelTemp.setClickButtonExposure(false);
                }

                A1LogUtil.d("VASTXmlParser", "Click Way: " + clickWay);
                // clickway is stored only when present and non-empty, so the model keeps its
                // previous value otherwise.
                if (!TextUtils.isEmpty(clickWay)) {
                    extensionModelTemp.setClickWay(clickWay);
                }
            } else if (name != null && name.equals("VerticalView")) {
                parser.require(XmlPullParser.START_TAG, null, "VerticalView");
                String isUse = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "VerticalView");

                // Only "y", in any case, turns the vertical view on; any other text, including
                // empty, turns it off.
                if (!TextUtils.isEmpty(isUse) && isUse.equalsIgnoreCase("y")) {
                    extensionModelTemp.setVerticalView(true);
                } else {
                    extensionModelTemp.setVerticalView(false);
                }
            } else if (name != null && name.equals("PopupMod")) {
                parser.require(XmlPullParser.START_TAG, null, "PopupMod");
                String isUse = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "PopupMod");

                // Same rule as VerticalView: only "y", in any case, sets the popup flag.
                if (!TextUtils.isEmpty(isUse) && isUse.equalsIgnoreCase("y")) {
                    extensionModelTemp.setPopupMod(true);
                } else {
                    extensionModelTemp.setPopupMod(false);
                }
            } else {
                skipElement(parser);
            }
        }

        // A wrapper's extension is kept only if none is stored yet. Whenever one is stored, it
        // replaces the freshly parsed model. Example: a wrapper sets PopupMod y and the inline ad
        // says n; the cached model still has popupMod true.
        if (wrapper && extensionModel == null) {
            extensionModel = extensionModelTemp;
        } else if (extensionModel != null) {
            extensionModelTemp = extensionModel;
        }

        if (extensionModelTemp != null) {
            // The chosen model overwrites A1AdCaching's extension model each time an Extention
            // element is parsed.
            A1AdCaching.getInstance().extensionModel = extensionModelTemp;
        }

    }

    /**
     * Hands each Creative child to parseCreative, which adds the finished CreativeModel to
     * creativeList when its closing tag is reached. Other children are skipped.
     */
    private void parseCreatives(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "Creatives");
        ArrayList<CreativeModel> creativeList = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name != null && name.equals("Creative")) {
                parseCreative(parser,creativeList);
            } else {
                skipElement(parser);
            }
        }
    }

    /**
     * Dispatches each Extention child to parseExtention and skips other children, so with several
     * Extention elements the last one processed sets the cached model.
     */
    private void parseExtensions(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "Extensions");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name != null && name.equals("Extention")) {
                parseExtention(parser);
            } else {
                skipElement(parser);
            }
        }
    }

    /**
     * A later VASTAdTagURI in the same wrapper overwrites the earlier one. The value is trimmed by
     * readText, so surrounding whitespace around the URL text is removed.
     */
    private void parseVastAdTagUri(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "VASTAdTagURI");
        vastAdTagUri = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, "VASTAdTagURI");

    }

    /**
     * Clears the wrapper-chain state: the next URI, the counter, the wrapper flag, the stored
     * extension and the collected wrapper tracking. A1AdCaching and fields such as duration and
     * skipOffset are left as they are.
     */
    public void resetWapperData() {
        vastAdTagUri = null;
        wrapperCount = 1;
        wrapper = false;
        extensionModel = null;
        if (trackingModels != null) {
            trackingModels.clear();
        }
    }

    //wrapper 정보 start
    private void parseWrapper(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Parses a Wrapper element with wrapper already set to true by parseAd. Each Impression is
        // recorded in trackingModels under "impression". Creatives and Extensions are parsed in
        // wrapper mode, and VASTAdTagURI is stored for the caller.
        parser.require(XmlPullParser.START_TAG, null, "Wrapper");
        ArrayList<String> arrayListImpression = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals("Impression")) {
                parser.require(XmlPullParser.START_TAG, null, "Impression");
                impressionTrackerUrl = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "Impression");
                A1LogUtil.d("VASTXmlParser", "Impression tracker url: " + impressionTrackerUrl);
                // Every wrapper impression is kept in the tracking list, while
                // impressionTrackerUrl holds only the latest one.
                addWrapperTracking("impression", impressionTrackerUrl);
            } else if (name != null && name.equals("Creatives")) {
                parseCreatives(parser);
            } else if (name != null && name.equals("VASTAdTagURI")) {
                parseVastAdTagUri(parser);
            } else if (name != null && name.equals("Extensions")) {
                parseExtensions(parser);
            } else {
                skipElement(parser);
            }
        }
    }
    //wrapper 정보 end


    private void parseInLine(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Parses an InLine element into a new AdModel, collecting every Impression URL into a
        // list. Creatives and Extensions run in inline mode here, so linear models are cached and
        // the wrapper tracking is merged into their lists.
        parser.require(XmlPullParser.START_TAG, null, "InLine");
        ArrayList<String> arrayListImpression = new ArrayList<>();
        AdModel adModel = new AdModel();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // Starts by looking for the Impression tag
            if (name != null && name.equals("Impression")) {
                parser.require(XmlPullParser.START_TAG, null, "Impression");
                // readText trims the URL. An Impression element with no text yields an empty
                // string, which is still added to the list.
                impressionTrackerUrl = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "Impression");
                arrayListImpression.add(impressionTrackerUrl);
                A1LogUtil.d("VASTXmlParser", "Impression tracker url: " + impressionTrackerUrl);
            } else if (name != null && name.equals("Creatives")) {
                parseCreatives(parser);
            } else if (name != null && name.equals("Extensions")) {
                parseExtensions(parser);
            } else if (name != null && name.equals("AdSystem")) {
                adModel.setAdSystem(readText(parser));
            } else if (name != null && name.equals("AdTitle")) {
                adModel.setAdTitle(readText(parser));
            } else if (name != null && name.equals("Description")) {
                adModel.setDescription(readText(parser));
            } else if (name != null && name.equals("Advertiser")) {
                adModel.setAdvertiser(readText(parser));
            } else if (name != null && name.equals("Pricing")) {
                adModel.setPricing(readText(parser));
            } else if (name != null && name.equals("Survey")) {
                adModel.setSurvey(readText(parser));
            } else if (name != null && name.equals("Error")) {
                adModel.setError(readText(parser));
            } else {
                skipElement(parser);
            }

            // This runs after every child element, so A1AdCaching points at this same AdModel from
            // the first child onward. An InLine element with no child elements never updates the
            // cache.
            adModel.setImpressionArrayList(arrayListImpression);
            A1LogUtil.d("VASTXmlParser", "Impression tracker url ArrayList: " + arrayListImpression.size());
            A1AdCaching.getInstance().adModel = adModel;
        }

    }

    /**
     * Skips the current element and everything inside it by counting depth. Example for
     * <Foo><Bar/></Foo>: at Foo depth is 1, Bar's start raises it to 2, Bar's end lowers it to 1,
     * Foo's end lowers it to 0, and the parser is left on </Foo>. Text events do not change the
     * depth.
     */
    private void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        // Callers must be positioned on a start tag; otherwise the depth count would not match any
        // element.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Returns the trimmed text content of the current element and leaves the parser on the next
     * tag. If the event after the start tag is not TEXT, for example the END_TAG of an empty
     * element, it returns an empty string and stays on that event. nextTag throws
     * XmlPullParserException if non-whitespace text follows.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        // The Android pull parser reports CDATA sections as TEXT from next(), so URLs wrapped in
        // CDATA are read here as well.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        } else {
            A1LogUtil.w("VASTXmlParser", "No text: " + parser.getName());
        }
        return result.trim();
    }

    /**
     * Returns this object's latest impression URL, which may be null, followed by the shared
     * instance's list when that is a different object. Example: on object A with shared instance
     * B, the result is [A's URL, B's URL]. B's own call stops there because its instance equals
     * itself.
     */
    public List<String> getImpressionTrackerUrl() {
        waitForWrapper();
        List<String> impressionList = new ArrayList<>();
        impressionList.add(impressionTrackerUrl);
        if (instance != null && instance != this) {
            impressionList.addAll(instance.getImpressionTrackerUrl());
        }

        return impressionList;
    }

    /**
     * Uses this object's Duration text, or the shared instance's value when this one is null and
     * the instance is a different object.
     */
    public String getDuration() {
        waitForWrapper();
        String duration = this.duration;
        if (this.duration == null && instance != null && instance != this) {
            duration = instance.getDuration();
        }
        return duration;
    }

    /**
     * Falls back to the shared instance only while this object's URL is null.
     */
    public String getMediaFileUrl() {
        waitForWrapper();
        String url = mediaFileUrl;

        if (url == null && instance != null && instance != this)
            url = instance.getMediaFileUrl();

        return url;
    }

    /**
     * Returns this object's own list rather than a copy. When the shared instance is a different
     * object, its entries are added into that same list before it is returned.
     */
    public List<Tracking> getTrackings() {
        waitForWrapper();
        List<Tracking> trackings = this.trackings;
        if (instance != null && instance != this)
            trackings.addAll(instance.getTrackings());

        return trackings;
    }

    /**
     * Matches the integer codes produced by Tracking.indexOfEvent. Entries whose event name was
     * unknown carry -1 and match none of the Tracking constants. Results from a different shared
     * instance are appended after this object's matches.
     */
    public List<String> getTrackingByType(int event) {
        waitForWrapper();
        List<Tracking> trackings = this.trackings;
        List<String> returnTrackings = new ArrayList<>();

        for (Tracking tracking : trackings)
            if (tracking.getEvent() == event)
                returnTrackings.add(tracking.getUrl());

        if (instance != null && instance != this)
            returnTrackings.addAll(instance.getTrackingByType(event));

        return returnTrackings;
    }

    /**
     * A value of 0 or less counts as unset and defers to the shared instance when that is a
     * different object.
     */
    public int getSkipOffset() {
        waitForWrapper();
        int skip = skipOffset;

        if (skip <= 0 && instance != null && instance != this)
            skip = instance.getSkipOffset();

        return skip;
    }

    public String getClickThroughUrl() {
        waitForWrapper();
        String url = clickThroughUrl;

        if (url == null && instance != null && instance != this)
            url = instance.getClickThroughUrl();

        return url;
    }

    /**
     * This object's URL is included only when non-null, so the list may be empty. The shared
     * instance's list is appended after it when that is a different object.
     */
    public List<String> getClickTrackingUrl() {
        waitForWrapper();
        List<String> clickTrackingList = new ArrayList<>();
        if (clickTrackingUrl != null)
            clickTrackingList.add(clickTrackingUrl);

        if (instance != null && instance != this)
            clickTrackingList.addAll(instance.getClickTrackingUrl());

        return clickTrackingList;
    }

    /**
     * A non-static inner class, so each Tracking is created through an enclosing parser. It maps a
     * VAST event name to an integer code. The constants are indexes into EVENT_MAPPING: for
     * example, EVENT_MID is 4, which is "midpoint".
     */
    public class Tracking {
        public static final int EVENT_FINAL_RETURN = 0;
        public static final int EVENT_IMPRESSION = 1;
        public static final int EVENT_START = 2;
        public static final int EVENT_FIRSTQ = 3;
        public static final int EVENT_MID = 4;
        public static final int EVENT_THIRDQ = 5;
        public static final int EVENT_COMPLETE = 6;
        public static final int EVENT_MUTE = 7;
        public static final int EVENT_UNMUTE = 8;
        public static final int EVENT_PAUSE = 9;
        public static final int EVENT_RESUME = 10;
        public static final int EVENT_FULLSCREEN = 11;
        public static final int EVENT_REWIND = 12;
        public static final int EVENT_CLOSE = 13;


        /**
         * The array order must stay in step with the EVENT_ constants above, because indexOfEvent
         * returns a position in this array. It is an instance field, so every Tracking holds its
         * own copy.
         */
        public final String[] EVENT_MAPPING = {
                "finalReturn",
                "impression",
                "start",
                "firstQuartile",
                "midpoint",
                "thirdQuartile",
                "complete",
                "mute",
                "unmute",
                "pause",
                "resume",
                "fullscreen",
                "rewind",
                "closeLinear",
        };

        private int eventType;
        private String url;

        /**
         * An event name missing from EVENT_MAPPING gives eventType -1, which no EVENT_ constant
         * equals.
         */
        public Tracking(String event, String url) {
            this.eventType = indexOfEvent(event);
            this.url = url;
            A1LogUtil.d("VASTXmlParser", "VAST tracking url [" + event + ", " + eventType + "]: " + this.url);
        }

        /**
         * Linear search with case-sensitive equals, returning the first matching index. For
         * example, "firstQuartile" gives 3 and "FirstQuartile" gives -1.
         */
        private int indexOfEvent(String event) {
            for (int i = 0; i < EVENT_MAPPING.length; i++) {
                if (EVENT_MAPPING[i].equals(event)) {
                    A1LogUtil.d("VASTXmlParser", "VAST findevent [" + event + ", " + eventType + "]: " + url);
                    return i;
                }
            }

            return -1;
        }

        public int getEvent() {
            return eventType;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Synchronized on this object and calls waitForWrapper first, so it can hold the lock for as
     * long as that wait lasts. Beyond ready, it needs the shared instance to be ready when that is
     * a different object; otherwise it needs wrapper to be false.
     */
    public synchronized boolean isReady() {
        waitForWrapper();
        if (ready && (instance != null && instance != this ? instance.isReady() : !wrapper)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns at once for non-wrapper parsers. Otherwise it polls every 750 ms until wrapper turns
     * false, which another thread must do through resetWapperData or a later InLine parse, or
     * until a different shared instance reports ready. On interrupt it restores the thread's
     * interrupt flag and returns without further waiting.
     */
    private void waitForWrapper() {
        if (!wrapper)
            return;

        while (wrapper) {
            if (instance != null && instance != this && instance.isReady())
                break;

            try {
                Thread.sleep(750);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                A1LogUtil.e("VASTXmlParser", "Error wraiting for wrapper");
                return;
            }

            Thread.yield();
        }
    }

    /**
     * Reflects the type of the last Ad child parsed: true after a Wrapper, false after an InLine
     * or a reset.
     */
    public boolean hasWrapper() {
        return wrapper;
    }

    /**
     * Null after resetWapperData, before any wrapper is parsed, or once the wrapper limit has been
     * exceeded. Otherwise it is the trimmed URI of the next document to request.
     */
    public String getVastAdTagURI() {
        return vastAdTagUri;
    }

}
