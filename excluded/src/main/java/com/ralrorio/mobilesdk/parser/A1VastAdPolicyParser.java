/*
 * Reads an XML ad policy document, from a file, a URL stream or an already parsed DOM, and turns
 * it into one A1VastAdPolicy through XPath queries. parse() makes a new policy and fills it one
 * section at a time: global settings, pre-rolls, overlays, pre and post interstitials, lines and
 * segments. Each section method finds its container node with a path built from A1Constant and
 * reads that container's basementURL and basementPage attributes. It then passes every child
 * element to a per-item method, which builds the item's URL from that base. The optional extraPage
 * and extraPosition values change those URLs, so they must be set before parse() is called.
 */
package com.ralrorio.mobilesdk.parser;

import android.text.TextUtils;

import com.ralrorio.mobilesdk.constant.A1Constant;
import com.ralrorio.mobilesdk.model.A1VastAdPolicy;
import com.ralrorio.mobilesdk.model.VastPlayerPolicyOverlay;
import com.ralrorio.mobilesdk.model.VastPlayerPolicyVideo;
import com.ralrorio.mobilesdk.model.VastPolicyInterstitialPost;
import com.ralrorio.mobilesdk.model.VastPolicyInterstitialPre;
import com.ralrorio.mobilesdk.model.VastPolicyLine;
import com.ralrorio.mobilesdk.model.VastPolicySegment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class A1VastAdPolicyParser {

    /**
     * Shared XPath evaluator; every method compiles its relative expressions through it, so one
     * parser instance should not be used from two threads at once.
     */
    XPath xPath;

    DocumentBuilder documentBuilder;

    /**
     * Source tree for every query; it is set once by whichever constructor ran and is never
     * replaced.
     */
    Document document = null;

    /**
     * Result under construction; parse() swaps in a new instance each time, and the section
     * methods write into whichever one is current.
     */
    A1VastAdPolicy policy = null;

    /**
     * When non-empty, added as "/" + extraPage after the base of pre-rolls, overlays and both
     * interstitial kinds, but not after the base of lines or segments.
     */
    String extraPage;

    /**
     * When non-empty, replaces the part before '?' in the item text of pre-rolls, overlays and
     * interstitials; lines and segments ignore it.
     */
    String extraPosition;

    public A1VastAdPolicyParser(File file) throws ParserConfigurationException, FileNotFoundException, SAXException, IOException {

        xPath = XPathFactory.newInstance().newXPath();
        documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

        // The stream is closed in the finally block, so a SAXException or IOException from parsing
        // still releases the file.
        FileInputStream in = new FileInputStream(file);
        try {
            document = documentBuilder.parse(in);
        } finally {
            in.close();
        }
    }

    public A1VastAdPolicyParser(URL url) throws SAXException, IOException, ParserConfigurationException {

        xPath = XPathFactory.newInstance().newXPath();
        documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

        // The whole document is read and parsed before the constructor returns, and the stream is
        // closed even if parsing fails.
        java.io.InputStream in = url.openStream();
        try {
            document = documentBuilder.parse(in);
        } finally {
            in.close();
        }
    }

    public A1VastAdPolicyParser(Document document) throws ParserConfigurationException {

        xPath = XPathFactory.newInstance().newXPath();
        documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

        // The caller's DOM is stored by reference, so any change the caller makes before parse()
        // shows up in the result.
        this.document = document;
    }

    public void setExtraPage(String extraPage){
        this.extraPage = extraPage;
    }

    public void setExtraPosition(String extraPosition){
        this.extraPosition = extraPosition;
    }

    public A1VastAdPolicy parse() throws XPathExpressionException, ParseException
    {
        // A new policy on each call means repeated calls return separate objects and earlier
        // results are left untouched.
        policy = new A1VastAdPolicy();

        // Each step writes its own properties, so the order changes only what is already set when
        // a step throws: an exception stops every later section.
        parseGlobalPolicy();
        parsePreRolls();
        parseOverlays();
        parseInterstitialsPre();
        parseInterstitialsPost();
        parseLines();
        parseSegments();

        return policy;
    }

    private void parseGlobalPolicy() throws XPathExpressionException {

        String expression = A1Constant.PROTOCOL_BASE_EXP + A1Constant.PROTOCOL_BASE_GLOBAL;
        XPathExpression xPathExpression = xPath.compile(expression);
        // The container is looked up from the document root; each field below is read relative to
        // it.
        Node globalNode = (Node)xPathExpression.evaluate(document, XPathConstants.NODE);

        xPathExpression = xPath.compile("AdOn");
        // NUMBER evaluation gives NaN for a missing or non-numeric element, and NaN turns into 0
        // through intValue() or Math.round, so absent fields end up as 0 or false.
        Number nAdOn = (Number)xPathExpression.evaluate(globalNode, XPathConstants.NUMBER);

        xPathExpression = xPath.compile("DelayLimit");
        Number nDelayLimit = (Number)xPathExpression.evaluate(globalNode, XPathConstants.NUMBER);

        xPathExpression = xPath.compile("WrapperNestedCallLimit");
        Number nWrapperCallLimit = (Number)xPathExpression.evaluate(globalNode, XPathConstants.NUMBER);

        xPathExpression = xPath.compile("AccountNumber");
        Number nAccountNumber = (Number)xPathExpression.evaluate(globalNode, XPathConstants.NUMBER);

        xPathExpression = xPath.compile("LiveChannelADUnAvail");
        // STRING evaluation yields an empty string, not null, when the element is missing, so the
        // later indexOf and trim calls cannot meet null.
        String strLiveChannelADUnAvail = (String)xPathExpression.evaluate(globalNode, XPathConstants.STRING);
        List<String > liveChannelADUnAvails = new LinkedList<String>();
        // A comma selects splitting; without one, the whole trimmed value becomes at most a single
        // entry.
        int okIndex = strLiveChannelADUnAvail.indexOf(",");
        if (okIndex > -1) {
            // Every piece is trimmed and kept even if it is empty: "a, ,b" gives "a", "", "b".
            // Because split drops trailing empty pieces, "a," gives only "a".
            String[] channels = strLiveChannelADUnAvail.split(",");
            for (String channel : channels) {
                liveChannelADUnAvails.add(channel.trim());
            }
        } else {
            // A value that is blank and has no comma leaves the list empty, so callers get an
            // empty list, never null.
            if(!strLiveChannelADUnAvail.trim().isEmpty())
                liveChannelADUnAvails.add(strLiveChannelADUnAvail.trim());
        }

        xPathExpression = xPath.compile("TargetedApps");
        String strTargetedApps = (String)xPathExpression.evaluate(globalNode, XPathConstants.STRING);

        // Any positive value turns ads on; 0, a negative value or a missing element turns them
        // off.
        policy.setIsAdOn(nAdOn.intValue() > 0);
        // The value is read in seconds and stored in milliseconds: 2.5 becomes 2500, and a missing
        // value becomes 0.
        policy.setDelayLimit(Math.round(nDelayLimit.floatValue() * 1000));
        policy.setWrapperCallLimit(nWrapperCallLimit.intValue());
        policy.setAccountNumber(nAccountNumber.intValue());
        policy.setLiveChannelADUnAvails(liveChannelADUnAvails);
        policy.setTargetAppsUrl(strTargetedApps);
    }

    private void parsePreRolls() throws XPathExpressionException
    {
        String expression = A1Constant.PROTOCOL_BASE_EXP + A1Constant.PROTOCOL_BASE_PREROLLS;
        XPathExpression xPathExpression = xPath.compile(expression);
        Node prerollsNode = (Node)xPathExpression.evaluate(document, XPathConstants.NODE);

        // The pre-roll skip timings are plain attributes on the container and, unlike the overlay
        // timings, are only rounded and never scaled by 1000.
        xPathExpression = xPath.compile("./@whenSkipMessage");
        Number nWhenSkipMessage = (Number)xPathExpression.evaluate(prerollsNode, XPathConstants.NUMBER);

        xPathExpression = xPath.compile("./@whenSkipButtonAvailAfterMessageShown");
        Number nWhenSkipButtonAvailAfterMessageShown = (Number)xPathExpression.evaluate(prerollsNode, XPathConstants.NUMBER);

        xPathExpression = xPath.compile("./@basementURL");
        String strBasementUrl = (String)xPathExpression.evaluate(prerollsNode, XPathConstants.STRING);

        xPathExpression = xPath.compile("./@basementPage");
        String strBasementPage = (String)xPathExpression.evaluate(prerollsNode, XPathConstants.STRING);

        xPathExpression = xPath.compile("./PreRoll");
        NodeList preRollNodes = (NodeList)xPathExpression.evaluate(prerollsNode, XPathConstants.NODESET);

        // The base is basementURL, then basementPage, then "/" + extraPage if one is set. With
        // "B", "P" and extraPage "x" the result is "BPx" with a slash before x, that is "BP/x";
        // without extraPage it is "BP".
        strBasementUrl = strBasementUrl + strBasementPage + (!TextUtils.isEmpty(extraPage) ? "/" + extraPage : "");

        List<VastPlayerPolicyVideo> preRolls = new ArrayList<VastPlayerPolicyVideo>();
        for(int i = 0; i < preRollNodes.getLength(); ++i)
        {
            VastPlayerPolicyVideo prerollItem = parsePreRoll(preRollNodes.item(i), strBasementUrl);
            preRolls.add(prerollItem);
        }

        // Rounded to the nearest whole number: 3.6 gives 4, and a missing attribute gives 0.
        policy.setPreRollWhenSkipMessage(Math.round(nWhenSkipMessage.floatValue()));
        policy.setPreRollWhenSkipButtonAvailAfterMessageShown(Math.round(nWhenSkipButtonAvailAfterMessageShown.floatValue()));
        policy.setPreRolls(preRolls);
    }

    private VastPlayerPolicyVideo parsePreRoll(Node node, String basement) throws XPathExpressionException
    {
        VastPlayerPolicyVideo preRoll = new VastPlayerPolicyVideo();

        // "." takes the element's whole text content, which is the per-item part of the URL.
        XPathExpression xPathExpression = xPath.compile(".");
        String strURL = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        xPathExpression = xPath.compile("./@backup_url");
        String strBackUpUrl = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        // Non-empty text is joined to the base with '@'. With base "BP/x" and text "T?k=1", the
        // result is "BP/x@T?k=1", or "BP/x@Q?k=1" once extraPosition is "Q".
        if (strURL.length()>0) {
            strURL = basement + "@"+ (!TextUtils.isEmpty(extraPosition) ? replaceUrlPosition(strURL,extraPosition) : strURL);
        } else {
            // An element with no text falls back to the bare base, so every item still gets a URL.
            strURL = basement;
        }
        preRoll.setUrl(strURL);
        preRoll.setBackupUrl(strBackUpUrl);

        return preRoll;
    }

    private void parseOverlays() throws XPathExpressionException
    {
        String expression = A1Constant.PROTOCOL_BASE_EXP + A1Constant.PROTOCOL_BASE_OVERLAYS;
        XPathExpression xPathExpression = xPath.compile(expression);
        Node overlaysNode = (Node) xPathExpression.evaluate(document, XPathConstants.NODE);

        xPathExpression = xPath.compile("./@basementURL");
        String strBasementUrl = (String)xPathExpression.evaluate(overlaysNode, XPathConstants.STRING);

        xPathExpression = xPath.compile("./@basementPage");
        String strBasementPage = (String)xPathExpression.evaluate(overlaysNode, XPathConstants.STRING);

        xPathExpression = xPath.compile("./Overlay");
        NodeList overlayNodes = (NodeList)xPathExpression.evaluate(overlaysNode, XPathConstants.NODESET);

        strBasementUrl = strBasementUrl + strBasementPage + (!TextUtils.isEmpty(extraPage) ? "/" + extraPage : "");

        List<VastPlayerPolicyOverlay> overlays = new ArrayList<VastPlayerPolicyOverlay>();

        for(int i = 0; i < overlayNodes.getLength(); ++i)
        {
            VastPlayerPolicyOverlay overlay = parseOverlay(overlayNodes.item(i), strBasementUrl);
            overlays.add(overlay);
        }

        policy.setOverlays(overlays);
    }

    private VastPlayerPolicyOverlay parseOverlay(Node node, String basement) throws XPathExpressionException
    {
        VastPlayerPolicyOverlay overlay = new VastPlayerPolicyOverlay();

        // Each overlay carries its own three timing attributes, read in seconds.
        XPathExpression xPathExpression = xPath.compile("./@whenOverlayShown");
        Number nWhenOverlayShown = (Number)xPathExpression.evaluate(node, XPathConstants.NUMBER);
        xPathExpression = xPath.compile("./@whenXButtonAvail");
        Number nWhenXButtonAvail = (Number)xPathExpression.evaluate(node, XPathConstants.NUMBER);
        xPathExpression = xPath.compile("./@whenDestroy");
        Number nWhenDestroy = (Number)xPathExpression.evaluate(node, XPathConstants.NUMBER);
        xPathExpression = xPath.compile("./@backup_url");
        String strBackUpUrl = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        xPathExpression = xPath.compile(".");
        String strURL = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        if (strURL.length()>0) {
            strURL = basement + "@" + (!TextUtils.isEmpty(extraPosition) ? replaceUrlPosition(strURL,extraPosition) : strURL);
        } else {
            strURL = basement;
        }

        // Seconds are turned into milliseconds and rounded: 1.5 becomes 1500, 0.0004 becomes 0,
        // and a missing attribute becomes 0.
        overlay.setWhenOverlayShown(Math.round(nWhenOverlayShown.floatValue() * 1000));
        overlay.setWhenXButtonAvail(Math.round(nWhenXButtonAvail.floatValue() * 1000));
        overlay.setWhenDestroy(Math.round(nWhenDestroy.floatValue() * 1000));
        overlay.setBackupUrl(strBackUpUrl);
        overlay.setUrl(strURL);

        return overlay;
    }

    private void parseInterstitialsPre() throws XPathExpressionException
    {
        String expression = A1Constant.PROTOCOL_BASE_EXP + A1Constant.PROTOCOL_BASE_INTERSTITIAL_PRE;
        XPathExpression xPathExpression = xPath.compile(expression);
        Node interstitialsPreNode = (Node)xPathExpression.evaluate(document, XPathConstants.NODE);

        xPathExpression = xPath.compile("./@basementURL");
        String strBasementUrl = (String)xPathExpression.evaluate(interstitialsPreNode, XPathConstants.STRING);

        xPathExpression = xPath.compile("./@basementPage");
        String strBasementPage = (String)xPathExpression.evaluate(interstitialsPreNode, XPathConstants.STRING);

        // Child elements are matched by the lowercase name "interstitialpre"; XPath names are
        // case-sensitive, so other spellings are skipped.
        xPathExpression = xPath.compile("./interstitialpre");
        NodeList interstitialPreNodes = (NodeList)xPathExpression.evaluate(interstitialsPreNode, XPathConstants.NODESET);

        strBasementUrl = strBasementUrl + strBasementPage + (!TextUtils.isEmpty(extraPage) ? "/" + extraPage : "");
        List<VastPolicyInterstitialPre> interstitials = new ArrayList<VastPolicyInterstitialPre>();
        for(int i = 0; i < interstitialPreNodes.getLength(); ++i)
        {
            VastPolicyInterstitialPre interstitial = parseInterstitialPre(interstitialPreNodes.item(i), strBasementUrl);
            interstitials.add(interstitial);
        }

        policy.setInterstitialsPre(interstitials);
    }

    private VastPolicyInterstitialPre parseInterstitialPre(Node node, String basement) throws XPathExpressionException
    {
        VastPolicyInterstitialPre interstitial = new VastPolicyInterstitialPre();

        // Same reading as the overlay timings: three attributes in seconds, stored below in
        // milliseconds, with a missing attribute stored as 0.
        XPathExpression xPathExpression = xPath.compile("./@whenShown");
        Number nWhenShown = (Number)xPathExpression.evaluate(node, XPathConstants.NUMBER);
        xPathExpression = xPath.compile("./@whenXButtonAvail");
        Number nWhenXButtonAvail = (Number)xPathExpression.evaluate(node, XPathConstants.NUMBER);
        xPathExpression = xPath.compile("./@whenDestroy");
        Number nWhenDestroy = (Number)xPathExpression.evaluate(node, XPathConstants.NUMBER);
        xPathExpression = xPath.compile("./@backup_url");
        String strBackUpUrl = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        xPathExpression = xPath.compile(".");
        String strURL = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        if (strURL.length()>0) {
            strURL = basement + "@" + (!TextUtils.isEmpty(extraPosition) ? replaceUrlPosition(strURL,extraPosition) : strURL);
        } else {
            strURL = basement;
        }

        interstitial.setWhenShown(Math.round(nWhenShown.floatValue() * 1000));
        interstitial.setWhenXButtonAvail(Math.round(nWhenXButtonAvail.floatValue() * 1000));
        interstitial.setWhenDestroy(Math.round(nWhenDestroy.floatValue() * 1000));
        interstitial.setBackupUrl(strBackUpUrl);
        interstitial.setUrl(strURL);

        return interstitial;
    }

    private void parseInterstitialsPost() throws XPathExpressionException
    {
        String expression = A1Constant.PROTOCOL_BASE_EXP + A1Constant.PROTOCOL_BASE_INTERSTITIAL_POST;
        XPathExpression xPathExpression = xPath.compile(expression);
        Node interstitialPostsNode = (Node)xPathExpression.evaluate(document, XPathConstants.NODE);

        xPathExpression = xPath.compile("./@basementURL");
        String strBasementUrl = (String)xPathExpression.evaluate(interstitialPostsNode, XPathConstants.STRING);

        xPathExpression = xPath.compile("./@basementPage");
        String strBasementPage = (String)xPathExpression.evaluate(interstitialPostsNode, XPathConstants.STRING);

        // Only children named exactly "interstitialpost" are collected.
        xPathExpression = xPath.compile("./interstitialpost");
        NodeList interstitialPostNodes = (NodeList)xPathExpression.evaluate(interstitialPostsNode, XPathConstants.NODESET);

        strBasementUrl = strBasementUrl + strBasementPage + (!TextUtils.isEmpty(extraPage) ? "/" + extraPage : "");
        List<VastPolicyInterstitialPost> interstitials = new ArrayList<VastPolicyInterstitialPost>();
        for(int i = 0; i < interstitialPostNodes.getLength(); ++i)
        {
            VastPolicyInterstitialPost interstitial = parseInterstitialPost(interstitialPostNodes.item(i), strBasementUrl);
            interstitials.add(interstitial);
        }

        policy.setInterstitialsPost(interstitials);
    }

    private VastPolicyInterstitialPost parseInterstitialPost(Node node, String basement) throws XPathExpressionException
    {
        VastPolicyInterstitialPost interstitial = new VastPolicyInterstitialPost();

        XPathExpression xPathExpression = xPath.compile("./@whenShown");
        Number nWhenShown = (Number)xPathExpression.evaluate(node, XPathConstants.NUMBER);
        xPathExpression = xPath.compile("./@whenXButtonAvail");
        Number nWhenXButtonAvail = (Number)xPathExpression.evaluate(node, XPathConstants.NUMBER);
        xPathExpression = xPath.compile("./@whenDestroy");
        Number nWhenDestroy = (Number)xPathExpression.evaluate(node, XPathConstants.NUMBER);
        xPathExpression = xPath.compile("./@backup_url");
        String strBackUpUrl = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        xPathExpression = xPath.compile(".");
        String strURL = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        if (strURL.length()>0) {
            strURL = basement + "@" + (!TextUtils.isEmpty(extraPosition) ? replaceUrlPosition(strURL,extraPosition) : strURL);
        } else {
            strURL = basement;
        }

        interstitial.setWhenShown(Math.round(nWhenShown.floatValue() * 1000));
        interstitial.setWhenXButtonAvail(Math.round(nWhenXButtonAvail.floatValue() * 1000));
        interstitial.setWhenDestroy(Math.round(nWhenDestroy.floatValue() * 1000));
        interstitial.setBackupUrl(strBackUpUrl);
        interstitial.setUrl(strURL);

        return interstitial;
    }

    private void parseLines() throws XPathExpressionException
    {
        String expression = A1Constant.PROTOCOL_BASE_EXP + A1Constant.PROTOCOL_BASE_LINES;
        XPathExpression xPathExpression = xPath.compile(expression);
        Node linesNode = (Node)xPathExpression.evaluate(document, XPathConstants.NODE);

        xPathExpression = xPath.compile("./@basementURL");
        String strBasementUrl = (String)xPathExpression.evaluate(linesNode, XPathConstants.STRING);

        xPathExpression = xPath.compile("./@basementPage");
        String strBasementPage = (String)xPathExpression.evaluate(linesNode, XPathConstants.STRING);

        xPathExpression = xPath.compile("./Line");
        NodeList lineNodes = (NodeList)xPathExpression.evaluate(linesNode, XPathConstants.NODESET);

        // Lines add no extraPage to the base, and parseLine does not apply extraPosition either.
        strBasementUrl = strBasementUrl + strBasementPage;
        List<VastPolicyLine> lines = new ArrayList<VastPolicyLine>();
        for(int i = 0; i < lineNodes.getLength(); ++i)
        {
            VastPolicyLine interstitial = parseLine(lineNodes.item(i), strBasementUrl);
            lines.add(interstitial);
        }

        policy.setLines(lines);
    }

    private VastPolicyLine parseLine(Node node, String basement) throws XPathExpressionException
    {
        VastPolicyLine line = new VastPolicyLine();

        // All line attributes are read as text; a missing one comes back as an empty string.
        XPathExpression xPathExpression = xPath.compile("./@bannerRefreshInterval");
        String strRefreshInterval = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        xPathExpression = xPath.compile("./@canShowCompanionAds");
        String strCanShowCompanionAds = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        xPathExpression = xPath.compile("./@maintainAspectRatio");
        String strMaintainAspectRatio = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        xPathExpression = xPath.compile("./@backgroundImage");
        String strBGImage = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        xPathExpression = xPath.compile("./@backgroundColor");
        String strBGColor = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        xPathExpression = xPath.compile("./@isScalable");
        String strIsScalable = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        xPathExpression = xPath.compile("./@openInExternalBrowser");
        String strOpenInExternalBrowser = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        xPathExpression = xPath.compile("./@isRTB");
        String strIsRTB = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        xPathExpression = xPath.compile(".");
        String strURL = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        // A flag setter is called only when its attribute is present. A flag is true only when the
        // text is exactly "0": "1", "true" and " 0" all give false. An absent attribute leaves the
        // line's own default in place.
        if (!TextUtils.isEmpty(strRefreshInterval)) {
            line.setBannerRefreshInterval(strRefreshInterval.equals("0") ? true : false);
        }
        if (!TextUtils.isEmpty(strCanShowCompanionAds)) {
            line.setCanShowCompanionAds(strCanShowCompanionAds.equals("0") ? true : false);
        }
        if (!TextUtils.isEmpty(strMaintainAspectRatio)) {
            line.setMaintainAspectRatio(strMaintainAspectRatio.equals("0") ? true : false);
        }
        if (!TextUtils.isEmpty(strIsScalable)) {
            line.setIsScalable(strIsScalable.equals("0") ? true : false);
        }
        if (!TextUtils.isEmpty(strOpenInExternalBrowser)) {
            line.setOpenInExternalBrowser(strOpenInExternalBrowser.equals("0") ? true : false);
        }
        if (!TextUtils.isEmpty(strIsRTB)) {
            line.setIsRTB(strIsRTB.equals("0") ? true : false);
        }
        // The text is joined to the base with '@' without any position change; empty text leaves
        // just the base.
        if (strURL.length()>0) {
            strURL = basement + "@"+strURL;
        } else {
            strURL = basement;
        }


        // Background image and colour are passed on as raw attribute text, which is an empty
        // string when absent.
        line.setBackgroundImage(strBGImage);
        line.setBackgroundColor(strBGColor);
        // The backup URL gets the same string as the URL, because lines have no backup_url
        // attribute read here.
        line.setBackupUrl(strURL);
        line.setUrl(strURL);

        return line;
    }

    private void parseSegments() throws XPathExpressionException
    {
        String expression = A1Constant.PROTOCOL_BASE_EXP + A1Constant.PROTOCOL_BASE_SEGMENTS;
        XPathExpression xPathExpression = xPath.compile(expression);
        Node segmentsNode = (Node)xPathExpression.evaluate(document, XPathConstants.NODE);

        xPathExpression = xPath.compile("./@basementURL");
        String strBasementUrl = (String)xPathExpression.evaluate(segmentsNode, XPathConstants.STRING);

        xPathExpression = xPath.compile("./@basementPage");
        String strBasementPage = (String)xPathExpression.evaluate(segmentsNode, XPathConstants.STRING);

        xPathExpression = xPath.compile("./Segment");
        NodeList segmentNodes = (NodeList)xPathExpression.evaluate(segmentsNode, XPathConstants.NODESET);

        // Like lines, segments use only basementURL + basementPage as the base.
        strBasementUrl = strBasementUrl + strBasementPage;
        List<VastPolicySegment> segments = new ArrayList<VastPolicySegment>();
        for(int i = 0; i < segmentNodes.getLength(); ++i)
        {
            VastPolicySegment segment = parseSegment(segmentNodes.item(i), strBasementUrl);
            segments.add(segment);
        }

        policy.setSegmentses(segments);
    }

    private VastPolicySegment parseSegment(Node node, String basement) throws XPathExpressionException
    {
        VastPolicySegment segment = new VastPolicySegment();
        // A segment holds nothing but its text, which becomes the part after '@'.
        XPathExpression xPathExpression = xPath.compile(".");
        String strURL = (String)xPathExpression.evaluate(node, XPathConstants.STRING);
        if (strURL.length()>0) {
            strURL = basement + "@"+strURL;
        } else {
            strURL = basement;
        }

        segment.setBackupUrl(strURL);
        segment.setUrl(strURL);

        return segment;
    }

    // Replaces the part of the URL before '?' with the given position; without a query the position is returned.
    private String replaceUrlPosition(String url, String position) {
        // An empty or null position returns the URL unchanged, so callers can pass it through
        // without checking it first.
        if (!TextUtils.isEmpty(position)) {
            if (url.contains("?")) {
                String[] expressions = url.split("\\?");
                // The length check covers a URL of just "?": split then drops both empty pieces
                // and returns an empty array, so that URL is returned as it is. For "?k=1",
                // expressions[0] is empty, so the position is put in front of the whole URL.
                if (expressions != null && expressions.length > 0) {
                    // Only the part before the first '?' is replaced: "T?k=1" with position "Q"
                    // becomes "Q?k=1", and any later '?' stays in the query.
                    return position + url.substring(expressions[0].length());
                } else {
                    return url;
                }
            } else {
                return position;
            }
        } else
            return url;
    }
}
