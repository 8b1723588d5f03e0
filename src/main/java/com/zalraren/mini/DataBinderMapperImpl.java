/*
 * Maps Android layout resource IDs and root-view tags to data binding objects, following the
 * library's DataBinderMapper contract. A static SparseIntArray turns each R.layout ID into a dense
 * local number from 1 to 74. getDataBinder switches on that number, checks the root view's tag
 * against one exact string per layout and constructs the matching binding class. getLayoutId runs
 * the reverse path, from a tag string to an R.layout ID, through a HashMap whose keys are the same
 * strings getDataBinder compares against, so the two tables must list the same layouts.
 * convertBrIdToString reads a separate table of 18 bindable names, and collectDependencies returns
 * the library's base-adapter mapper to the caller.
 */
package com.zalraren.mini;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.databinding.ActivityBoraBindingImpl;
import com.zalraren.mini.databinding.ActivityDetailSettingBindingImpl;
import com.zalraren.mini.databinding.ActivityIntroBindingImpl;
import com.zalraren.mini.databinding.ActivityMainBindingImpl;
import com.zalraren.mini.databinding.ActivityMyBindingImpl;
import com.zalraren.mini.databinding.ActivityPodcastPlayerExpandedBindingImpl;
import com.zalraren.mini.databinding.ActivityPodcastProgramBindingImpl;
import com.zalraren.mini.databinding.ActivityScheduleBindingImpl;
import com.zalraren.mini.databinding.ActivitySearchBindingImpl;
import com.zalraren.mini.databinding.ActivitySettingBindingImpl;
import com.zalraren.mini.databinding.ActivityWebviewBindingImpl;
import com.zalraren.mini.databinding.ContentBottomMessageTabBindingImpl;
import com.zalraren.mini.databinding.ContentBottomSongTabBindingImpl;
import com.zalraren.mini.databinding.ContentPlayerExpandedBindingImpl;
import com.zalraren.mini.databinding.ContentPlayerOnairBindingImpl;
import com.zalraren.mini.databinding.ContentPlayerPodcastBindingImpl;
import com.zalraren.mini.databinding.ContentSettingAlarmFinishBindingImpl;
import com.zalraren.mini.databinding.ContentSettingAlarmStartBindingImpl;
import com.zalraren.mini.databinding.ContentSettingAutoLoginBindingImpl;
import com.zalraren.mini.databinding.ContentSettingDetailBindingImpl;
import com.zalraren.mini.databinding.ContentSettingNetworkBindingImpl;
import com.zalraren.mini.databinding.ContentSettingVersionBindingImpl;
import com.zalraren.mini.databinding.ContentVideoControlLayoutBindingImpl;
import com.zalraren.mini.databinding.DialogAdBottomSheetBindingImpl;
import com.zalraren.mini.databinding.DialogAlarmFinishBindingImpl;
import com.zalraren.mini.databinding.DialogAlarmStartBindingImpl;
import com.zalraren.mini.databinding.DialogEndingBindingImpl;
import com.zalraren.mini.databinding.DialogExpandPlayerProgramListBindingImpl;
import com.zalraren.mini.databinding.DialogOnairMoreBindingImpl;
import com.zalraren.mini.databinding.DialogPodcastOptionBindingImpl;
import com.zalraren.mini.databinding.DialogPresentBindingImpl;
import com.zalraren.mini.databinding.DialogPromotionBindingImpl;
import com.zalraren.mini.databinding.DialogSearchOptionBindingImpl;
import com.zalraren.mini.databinding.DialogShareBindingImpl;
import com.zalraren.mini.databinding.FragmentMainBindingImpl;
import com.zalraren.mini.databinding.FragmentMainTabBindingImpl;
import com.zalraren.mini.databinding.FragmentMenuBindingImpl;
import com.zalraren.mini.databinding.FragmentMyListBindingImpl;
import com.zalraren.mini.databinding.FragmentOnairContentBindingImpl;
import com.zalraren.mini.databinding.FragmentPlayerOnairBindingImpl;
import com.zalraren.mini.databinding.FragmentPlayerPodcastBindingImpl;
import com.zalraren.mini.databinding.FragmentPodcastContentBindingImpl;
import com.zalraren.mini.databinding.FragmentPodcastContentCategoryBindingImpl;
import com.zalraren.mini.databinding.FragmentPodcastContentChannelBindingImpl;
import com.zalraren.mini.databinding.FragmentPodcastContentMainBindingImpl;
import com.zalraren.mini.databinding.FragmentPopupBannerDialogBindingImpl;
import com.zalraren.mini.databinding.FragmentPromotionAdDialogBindingImpl;
import com.zalraren.mini.databinding.FragmentScheduleBindingImpl;
import com.zalraren.mini.databinding.FragmentSearchRecentKeywordBindingImpl;
import com.zalraren.mini.databinding.FragmentSearchResultBindingImpl;
import com.zalraren.mini.databinding.ItemAdsBindingImpl;
import com.zalraren.mini.databinding.ItemMenuChannelBindingImpl;
import com.zalraren.mini.databinding.ItemMenuListBindingImpl;
import com.zalraren.mini.databinding.ItemMyDownloadEpisodeBindingImpl;
import com.zalraren.mini.databinding.ItemMyLikeEpisodeBindingImpl;
import com.zalraren.mini.databinding.ItemMyLikeSongBindingImpl;
import com.zalraren.mini.databinding.ItemMyListenEpisodeBindingImpl;
import com.zalraren.mini.databinding.ItemMySubscribeProgramBindingImpl;
import com.zalraren.mini.databinding.ItemOnairBindingImpl;
import com.zalraren.mini.databinding.ItemOnairMessageBindingImpl;
import com.zalraren.mini.databinding.ItemOnairMessageNoticeBindingImpl;
import com.zalraren.mini.databinding.ItemOnairMoreBindingImpl;
import com.zalraren.mini.databinding.ItemOnairSongBindingImpl;
import com.zalraren.mini.databinding.ItemPodcastListenEpisodeBindingImpl;
import com.zalraren.mini.databinding.ItemPodcastProgramBindingImpl;
import com.zalraren.mini.databinding.ItemPodcastProgramEpisodeBindingImpl;
import com.zalraren.mini.databinding.ItemPodcastRecentUploadBindingImpl;
import com.zalraren.mini.databinding.ItemPodcastWithSubscribeBindingImpl;
import com.zalraren.mini.databinding.ItemScheduleListBindingImpl;
import com.zalraren.mini.databinding.ItemSearchEpisodeBindingImpl;
import com.zalraren.mini.databinding.ItemSearchProgramBindingImpl;
import com.zalraren.mini.databinding.ItemSearchRecentKeywordBindingImpl;
import com.zalraren.mini.databinding.NamNativeAdUnitLayoutBindingImpl;
import com.zalraren.mini.databinding.ViewListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both getDataBinder overloads first translate the caller's R.layout ID into a private local
 * number. A layout absent from that table makes them return null instead of throwing, which marks
 * the layout as not handled by this mapper. A layout that is present but carries a wrong or
 * missing tag always throws. All tables are filled in static initializers, and the shown methods
 * only read them afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key.
   * getDataBinder treats any value above 0 as a known layout, so a layout assigned 0 here would be
   * indistinguishable from an unknown one and could never be bound.
   */
  private static final int LAYOUT_ACTIVITYBORA = 1;

  /**
   * Numbers rise by one, in the same alphabetical order as the imports and the static block. The
   * order has no effect on lookups, but each number must be unique. Two layouts sharing a number
   * would land in the same switch case and be checked against the other layout's tag, so every
   * view of one of them would be rejected.
   */
  private static final int LAYOUT_ACTIVITYDETAILSETTING = 2;

  private static final int LAYOUT_ACTIVITYINTRO = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYMY = 5;

  private static final int LAYOUT_ACTIVITYPODCASTPLAYEREXPANDED = 6;

  private static final int LAYOUT_ACTIVITYPODCASTPROGRAM = 7;

  private static final int LAYOUT_ACTIVITYSCHEDULE = 8;

  private static final int LAYOUT_ACTIVITYSEARCH = 9;

  private static final int LAYOUT_ACTIVITYSETTING = 10;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 11;

  /**
   * This layout and the next are the only two whose binding classes are built from a View array;
   * both overloads of getDataBinder construct them.
   */
  private static final int LAYOUT_CONTENTBOTTOMMESSAGETAB = 12;

  private static final int LAYOUT_CONTENTBOTTOMSONGTAB = 13;

  private static final int LAYOUT_CONTENTPLAYEREXPANDED = 14;

  private static final int LAYOUT_CONTENTPLAYERONAIR = 15;

  private static final int LAYOUT_CONTENTPLAYERPODCAST = 16;

  private static final int LAYOUT_CONTENTSETTINGALARMFINISH = 17;

  private static final int LAYOUT_CONTENTSETTINGALARMSTART = 18;

  private static final int LAYOUT_CONTENTSETTINGAUTOLOGIN = 19;

  private static final int LAYOUT_CONTENTSETTINGDETAIL = 20;

  private static final int LAYOUT_CONTENTSETTINGNETWORK = 21;

  private static final int LAYOUT_CONTENTSETTINGVERSION = 22;

  private static final int LAYOUT_CONTENTVIDEOCONTROLLAYOUT = 23;

  private static final int LAYOUT_DIALOGADBOTTOMSHEET = 24;

  private static final int LAYOUT_DIALOGALARMFINISH = 25;

  private static final int LAYOUT_DIALOGALARMSTART = 26;

  private static final int LAYOUT_DIALOGENDING = 27;

  private static final int LAYOUT_DIALOGEXPANDPLAYERPROGRAMLIST = 28;

  private static final int LAYOUT_DIALOGONAIRMORE = 29;

  private static final int LAYOUT_DIALOGPODCASTOPTION = 30;

  private static final int LAYOUT_DIALOGPRESENT = 31;

  private static final int LAYOUT_DIALOGPROMOTION = 32;

  private static final int LAYOUT_DIALOGSEARCHOPTION = 33;

  private static final int LAYOUT_DIALOGSHARE = 34;

  private static final int LAYOUT_FRAGMENTMAIN = 35;

  private static final int LAYOUT_FRAGMENTMAINTAB = 36;

  private static final int LAYOUT_FRAGMENTMENU = 37;

  private static final int LAYOUT_FRAGMENTMYLIST = 38;

  private static final int LAYOUT_FRAGMENTONAIRCONTENT = 39;

  private static final int LAYOUT_FRAGMENTPLAYERONAIR = 40;

  private static final int LAYOUT_FRAGMENTPLAYERPODCAST = 41;

  private static final int LAYOUT_FRAGMENTPODCASTCONTENT = 42;

  private static final int LAYOUT_FRAGMENTPODCASTCONTENTCATEGORY = 43;

  private static final int LAYOUT_FRAGMENTPODCASTCONTENTCHANNEL = 44;

  private static final int LAYOUT_FRAGMENTPODCASTCONTENTMAIN = 45;

  private static final int LAYOUT_FRAGMENTPOPUPBANNERDIALOG = 46;

  private static final int LAYOUT_FRAGMENTPROMOTIONADDIALOG = 47;

  private static final int LAYOUT_FRAGMENTSCHEDULE = 48;

  private static final int LAYOUT_FRAGMENTSEARCHRECENTKEYWORD = 49;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 50;

  private static final int LAYOUT_ITEMADS = 51;

  private static final int LAYOUT_ITEMMENUCHANNEL = 52;

  private static final int LAYOUT_ITEMMENULIST = 53;

  private static final int LAYOUT_ITEMMYDOWNLOADEPISODE = 54;

  private static final int LAYOUT_ITEMMYLIKEEPISODE = 55;

  private static final int LAYOUT_ITEMMYLIKESONG = 56;

  private static final int LAYOUT_ITEMMYLISTENEPISODE = 57;

  private static final int LAYOUT_ITEMMYSUBSCRIBEPROGRAM = 58;

  private static final int LAYOUT_ITEMONAIR = 59;

  private static final int LAYOUT_ITEMONAIRMESSAGE = 60;

  private static final int LAYOUT_ITEMONAIRMESSAGENOTICE = 61;

  private static final int LAYOUT_ITEMONAIRMORE = 62;

  private static final int LAYOUT_ITEMONAIRSONG = 63;

  private static final int LAYOUT_ITEMPODCASTLISTENEPISODE = 64;

  private static final int LAYOUT_ITEMPODCASTPROGRAM = 65;

  private static final int LAYOUT_ITEMPODCASTPROGRAMEPISODE = 66;

  private static final int LAYOUT_ITEMPODCASTRECENTUPLOAD = 67;

  private static final int LAYOUT_ITEMPODCASTWITHSUBSCRIBE = 68;

  private static final int LAYOUT_ITEMSCHEDULELIST = 69;

  private static final int LAYOUT_ITEMSEARCHEPISODE = 70;

  private static final int LAYOUT_ITEMSEARCHPROGRAM = 71;

  private static final int LAYOUT_ITEMSEARCHRECENTKEYWORD = 72;

  private static final int LAYOUT_NAMNATIVEADUNITLAYOUT = 73;

  /**
   * The highest number, 74, equals the count of layouts and the initial capacity of both lookup
   * tables. A new layout would take 75 and needs matching entries in the static block, in the
   * switch of getDataBinder and in InnerLayoutIdLookup; leaving out any one of them breaks binding
   * or tag lookup for that layout.
   */
  private static final int LAYOUT_VIEWLIST = 74;

  /**
   * Keys are R.layout resource IDs and values are the local numbers above. SparseIntArray keeps
   * its keys sorted and finds them by binary search, so each lookup costs a logarithmic number of
   * comparisons and no boxing. The capacity of 74 fits all entries, so the static fill does not
   * grow the arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(74);

  static {
    // The static block runs once, at class initialization, before any method of this class can
    // read the table. put overwrites the value for a key that is already present, so listing one
    // R.layout ID twice would keep only the later local number and silently redirect that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bora, LAYOUT_ACTIVITYBORA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_setting, LAYOUT_ACTIVITYDETAILSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my, LAYOUT_ACTIVITYMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_podcast_player_expanded, LAYOUT_ACTIVITYPODCASTPLAYEREXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_podcast_program, LAYOUT_ACTIVITYPODCASTPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_schedule, LAYOUT_ACTIVITYSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    // Example trace: a call with R.layout.content_bottom_message_tab gets 12 from this table,
    // reaches case LAYOUT_CONTENTBOTTOMMESSAGETAB, and builds its binding from a one-element View
    // array in the single-view overload or from the caller's array in the array overload.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_bottom_message_tab, LAYOUT_CONTENTBOTTOMMESSAGETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_bottom_song_tab, LAYOUT_CONTENTBOTTOMSONGTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_player_expanded, LAYOUT_CONTENTPLAYEREXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_player_onair, LAYOUT_CONTENTPLAYERONAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_player_podcast, LAYOUT_CONTENTPLAYERPODCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_setting_alarm_finish, LAYOUT_CONTENTSETTINGALARMFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_setting_alarm_start, LAYOUT_CONTENTSETTINGALARMSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_setting_auto_login, LAYOUT_CONTENTSETTINGAUTOLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_setting_detail, LAYOUT_CONTENTSETTINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_setting_network, LAYOUT_CONTENTSETTINGNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_setting_version, LAYOUT_CONTENTSETTINGVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_video_control_layout, LAYOUT_CONTENTVIDEOCONTROLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ad_bottom_sheet, LAYOUT_DIALOGADBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_alarm_finish, LAYOUT_DIALOGALARMFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_alarm_start, LAYOUT_DIALOGALARMSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ending, LAYOUT_DIALOGENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_expand_player_program_list, LAYOUT_DIALOGEXPANDPLAYERPROGRAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_onair_more, LAYOUT_DIALOGONAIRMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_podcast_option, LAYOUT_DIALOGPODCASTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_present, LAYOUT_DIALOGPRESENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_promotion, LAYOUT_DIALOGPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_search_option, LAYOUT_DIALOGSEARCHOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_tab, LAYOUT_FRAGMENTMAINTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_list, LAYOUT_FRAGMENTMYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onair_content, LAYOUT_FRAGMENTONAIRCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_onair, LAYOUT_FRAGMENTPLAYERONAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_podcast, LAYOUT_FRAGMENTPLAYERPODCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_content, LAYOUT_FRAGMENTPODCASTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_content_category, LAYOUT_FRAGMENTPODCASTCONTENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_content_channel, LAYOUT_FRAGMENTPODCASTCONTENTCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_content_main, LAYOUT_FRAGMENTPODCASTCONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_popup_banner_dialog, LAYOUT_FRAGMENTPOPUPBANNERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotion_ad_dialog, LAYOUT_FRAGMENTPROMOTIONADDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule, LAYOUT_FRAGMENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_recent_keyword, LAYOUT_FRAGMENTSEARCHRECENTKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ads, LAYOUT_ITEMADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_channel, LAYOUT_ITEMMENUCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_list, LAYOUT_ITEMMENULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_download_episode, LAYOUT_ITEMMYDOWNLOADEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_like_episode, LAYOUT_ITEMMYLIKEEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_like_song, LAYOUT_ITEMMYLIKESONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_listen_episode, LAYOUT_ITEMMYLISTENEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_subscribe_program, LAYOUT_ITEMMYSUBSCRIBEPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onair, LAYOUT_ITEMONAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onair_message, LAYOUT_ITEMONAIRMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onair_message_notice, LAYOUT_ITEMONAIRMESSAGENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onair_more, LAYOUT_ITEMONAIRMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onair_song, LAYOUT_ITEMONAIRSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_podcast_listen_episode, LAYOUT_ITEMPODCASTLISTENEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_podcast_program, LAYOUT_ITEMPODCASTPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_podcast_program_episode, LAYOUT_ITEMPODCASTPROGRAMEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_podcast_recent_upload, LAYOUT_ITEMPODCASTRECENTUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_podcast_with_subscribe, LAYOUT_ITEMPODCASTWITHSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_list, LAYOUT_ITEMSCHEDULELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_episode, LAYOUT_ITEMSEARCHEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_program, LAYOUT_ITEMSEARCHPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_recent_keyword, LAYOUT_ITEMSEARCHRECENTKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nam_native_ad_unit_layout, LAYOUT_NAMNATIVEADUNITLAYOUT);
    // Last of the 74 entries. After this block, every local number from 1 to 74 has exactly one
    // R.layout ID pointing at it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_list, LAYOUT_VIEWLIST);
  }

  /**
   * Builds the binding for a single inflated root view. The work runs in three steps: translate
   * the R.layout ID to a local number, reject a view without a tag, then let the matching case
   * compare the tag and call the binding constructor with the component and the view. It returns
   * null only when the layout is unknown; for any known layout it either returns a new binding or
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an ID that is not in the table, get returns the default of 0. An example is a layout
    // belonging to another module, or a plain layout without binding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored value lies between 1 and 74, so this test separates known layouts from unknown
    // ones. Unknown IDs skip the tag check entirely and fall through to the final return of null.
    if(localizedLayoutId > 0) {
      // The tag on the root view is the only evidence that the view came from the layout named by
      // layoutId. It is read once and compared in the chosen case.
      final Object tag = view.getTag();
      // A missing tag fails with a plain RuntimeException before the switch. That message does not
      // name the layout, unlike the IllegalArgumentException thrown for a tag that is present but
      // wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has one case for each number from 1 to 74, and each case either returns or
      // throws. So once the lookup has succeeded, control never reaches the return of null below.
      switch(localizedLayoutId) {
        // Every case follows the same pattern. The string literal sits on the left of equals, so a
        // tag of any type can be compared: a non-String tag simply compares unequal and leads to
        // the exception, never to a ClassCastException.
        case  LAYOUT_ACTIVITYBORA: {
          if ("layout/activity_bora_0".equals(tag)) {
            return new ActivityBoraBindingImpl(component, view);
          }
          // String concatenation calls toString on the tag, so the message shows whatever object
          // was actually found on the view.
          throw new IllegalArgumentException("The tag for activity_bora is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILSETTING: {
          if ("layout/activity_detail_setting_0".equals(tag)) {
            return new ActivityDetailSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRO: {
          if ("layout/activity_intro_0".equals(tag)) {
            return new ActivityIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMY: {
          if ("layout/activity_my_0".equals(tag)) {
            return new ActivityMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPODCASTPLAYEREXPANDED: {
          if ("layout/activity_podcast_player_expanded_0".equals(tag)) {
            return new ActivityPodcastPlayerExpandedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_podcast_player_expanded is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPODCASTPROGRAM: {
          if ("layout/activity_podcast_program_0".equals(tag)) {
            return new ActivityPodcastProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_podcast_program is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHEDULE: {
          if ("layout/activity_schedule_0".equals(tag)) {
            return new ActivityScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        // The binding constructor for this layout takes a View array, so the single view is
        // wrapped in a new one-element array. The resulting binding matches what the array
        // overload builds when it is given that same view alone.
        case  LAYOUT_CONTENTBOTTOMMESSAGETAB: {
          if ("layout/content_bottom_message_tab_0".equals(tag)) {
            return new ContentBottomMessageTabBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for content_bottom_message_tab is invalid. Received: " + tag);
        }
        // Same one-element wrapping as for content_bottom_message_tab; these two cases are the
        // only ones in this method that do it.
        case  LAYOUT_CONTENTBOTTOMSONGTAB: {
          if ("layout/content_bottom_song_tab_0".equals(tag)) {
            return new ContentBottomSongTabBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for content_bottom_song_tab is invalid. Received: " + tag);
        }
        // From here on, each case passes the single view directly to its binding constructor, as
        // the activity layouts above do.
        case  LAYOUT_CONTENTPLAYEREXPANDED: {
          if ("layout/content_player_expanded_0".equals(tag)) {
            return new ContentPlayerExpandedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_player_expanded is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPLAYERONAIR: {
          if ("layout/content_player_onair_0".equals(tag)) {
            return new ContentPlayerOnairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_player_onair is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPLAYERPODCAST: {
          if ("layout/content_player_podcast_0".equals(tag)) {
            return new ContentPlayerPodcastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_player_podcast is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSETTINGALARMFINISH: {
          if ("layout/content_setting_alarm_finish_0".equals(tag)) {
            return new ContentSettingAlarmFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_setting_alarm_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSETTINGALARMSTART: {
          if ("layout/content_setting_alarm_start_0".equals(tag)) {
            return new ContentSettingAlarmStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_setting_alarm_start is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSETTINGAUTOLOGIN: {
          if ("layout/content_setting_auto_login_0".equals(tag)) {
            return new ContentSettingAutoLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_setting_auto_login is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSETTINGDETAIL: {
          if ("layout/content_setting_detail_0".equals(tag)) {
            return new ContentSettingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_setting_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSETTINGNETWORK: {
          if ("layout/content_setting_network_0".equals(tag)) {
            return new ContentSettingNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_setting_network is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSETTINGVERSION: {
          if ("layout/content_setting_version_0".equals(tag)) {
            return new ContentSettingVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_setting_version is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTVIDEOCONTROLLAYOUT: {
          if ("layout/content_video_control_layout_0".equals(tag)) {
            return new ContentVideoControlLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_video_control_layout is invalid. Received: " + tag);
        }
        // Dialog layouts use the same rule as every other case: the tag must match the exact
        // string, including the trailing suffix after the layout name, or the call throws.
        case  LAYOUT_DIALOGADBOTTOMSHEET: {
          if ("layout/dialog_ad_bottom_sheet_0".equals(tag)) {
            return new DialogAdBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ad_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALARMFINISH: {
          if ("layout/dialog_alarm_finish_0".equals(tag)) {
            return new DialogAlarmFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alarm_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALARMSTART: {
          if ("layout/dialog_alarm_start_0".equals(tag)) {
            return new DialogAlarmStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alarm_start is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGENDING: {
          if ("layout/dialog_ending_0".equals(tag)) {
            return new DialogEndingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ending is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXPANDPLAYERPROGRAMLIST: {
          if ("layout/dialog_expand_player_program_list_0".equals(tag)) {
            return new DialogExpandPlayerProgramListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_expand_player_program_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGONAIRMORE: {
          if ("layout/dialog_onair_more_0".equals(tag)) {
            return new DialogOnairMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_onair_more is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPODCASTOPTION: {
          if ("layout/dialog_podcast_option_0".equals(tag)) {
            return new DialogPodcastOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_podcast_option is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRESENT: {
          if ("layout/dialog_present_0".equals(tag)) {
            return new DialogPresentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_present is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROMOTION: {
          if ("layout/dialog_promotion_0".equals(tag)) {
            return new DialogPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSEARCHOPTION: {
          if ("layout/dialog_search_option_0".equals(tag)) {
            return new DialogSearchOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_search_option is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARE: {
          if ("layout/dialog_share_0".equals(tag)) {
            return new DialogShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
        }
        // Fragment layouts are resolved the same way. A view from one layout passed with another
        // layout's ID reaches this switch with a valid tag, but fails the equals test and throws.
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINTAB: {
          if ("layout/fragment_main_tab_0".equals(tag)) {
            return new FragmentMainTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new FragmentMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYLIST: {
          if ("layout/fragment_my_list_0".equals(tag)) {
            return new FragmentMyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONAIRCONTENT: {
          if ("layout/fragment_onair_content_0".equals(tag)) {
            return new FragmentOnairContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onair_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERONAIR: {
          if ("layout/fragment_player_onair_0".equals(tag)) {
            return new FragmentPlayerOnairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_onair is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERPODCAST: {
          if ("layout/fragment_player_podcast_0".equals(tag)) {
            return new FragmentPlayerPodcastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_podcast is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTCONTENT: {
          if ("layout/fragment_podcast_content_0".equals(tag)) {
            return new FragmentPodcastContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTCONTENTCATEGORY: {
          if ("layout/fragment_podcast_content_category_0".equals(tag)) {
            return new FragmentPodcastContentCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_content_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTCONTENTCHANNEL: {
          if ("layout/fragment_podcast_content_channel_0".equals(tag)) {
            return new FragmentPodcastContentChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_content_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTCONTENTMAIN: {
          if ("layout/fragment_podcast_content_main_0".equals(tag)) {
            return new FragmentPodcastContentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_content_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOPUPBANNERDIALOG: {
          if ("layout/fragment_popup_banner_dialog_0".equals(tag)) {
            return new FragmentPopupBannerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_popup_banner_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOTIONADDIALOG: {
          if ("layout/fragment_promotion_ad_dialog_0".equals(tag)) {
            return new FragmentPromotionAdDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promotion_ad_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULE: {
          if ("layout/fragment_schedule_0".equals(tag)) {
            return new FragmentScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRECENTKEYWORD: {
          if ("layout/fragment_search_recent_keyword_0".equals(tag)) {
            return new FragmentSearchRecentKeywordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_recent_keyword is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULT: {
          if ("layout/fragment_search_result_0".equals(tag)) {
            return new FragmentSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
        }
        // A tag must equal the literal character for character. For example, "layout/item_ads"
        // without the suffix, or the same text with different letter case, fails equals and
        // throws.
        case  LAYOUT_ITEMADS: {
          if ("layout/item_ads_0".equals(tag)) {
            return new ItemAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUCHANNEL: {
          if ("layout/item_menu_channel_0".equals(tag)) {
            return new ItemMenuChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENULIST: {
          if ("layout/item_menu_list_0".equals(tag)) {
            return new ItemMenuListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYDOWNLOADEPISODE: {
          if ("layout/item_my_download_episode_0".equals(tag)) {
            return new ItemMyDownloadEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_download_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYLIKEEPISODE: {
          if ("layout/item_my_like_episode_0".equals(tag)) {
            return new ItemMyLikeEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_like_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYLIKESONG: {
          if ("layout/item_my_like_song_0".equals(tag)) {
            return new ItemMyLikeSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_like_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYLISTENEPISODE: {
          if ("layout/item_my_listen_episode_0".equals(tag)) {
            return new ItemMyListenEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_listen_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYSUBSCRIBEPROGRAM: {
          if ("layout/item_my_subscribe_program_0".equals(tag)) {
            return new ItemMySubscribeProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_subscribe_program is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONAIR: {
          if ("layout/item_onair_0".equals(tag)) {
            return new ItemOnairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_onair is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONAIRMESSAGE: {
          if ("layout/item_onair_message_0".equals(tag)) {
            return new ItemOnairMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_onair_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONAIRMESSAGENOTICE: {
          if ("layout/item_onair_message_notice_0".equals(tag)) {
            return new ItemOnairMessageNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_onair_message_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONAIRMORE: {
          if ("layout/item_onair_more_0".equals(tag)) {
            return new ItemOnairMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_onair_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONAIRSONG: {
          if ("layout/item_onair_song_0".equals(tag)) {
            return new ItemOnairSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_onair_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPODCASTLISTENEPISODE: {
          if ("layout/item_podcast_listen_episode_0".equals(tag)) {
            return new ItemPodcastListenEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_podcast_listen_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPODCASTPROGRAM: {
          if ("layout/item_podcast_program_0".equals(tag)) {
            return new ItemPodcastProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_podcast_program is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPODCASTPROGRAMEPISODE: {
          if ("layout/item_podcast_program_episode_0".equals(tag)) {
            return new ItemPodcastProgramEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_podcast_program_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPODCASTRECENTUPLOAD: {
          if ("layout/item_podcast_recent_upload_0".equals(tag)) {
            return new ItemPodcastRecentUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_podcast_recent_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPODCASTWITHSUBSCRIBE: {
          if ("layout/item_podcast_with_subscribe_0".equals(tag)) {
            return new ItemPodcastWithSubscribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_podcast_with_subscribe is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCHEDULELIST: {
          if ("layout/item_schedule_list_0".equals(tag)) {
            return new ItemScheduleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHEPISODE: {
          if ("layout/item_search_episode_0".equals(tag)) {
            return new ItemSearchEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHPROGRAM: {
          if ("layout/item_search_program_0".equals(tag)) {
            return new ItemSearchProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_program is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRECENTKEYWORD: {
          if ("layout/item_search_recent_keyword_0".equals(tag)) {
            return new ItemSearchRecentKeywordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_recent_keyword is invalid. Received: " + tag);
        }
        case  LAYOUT_NAMNATIVEADUNITLAYOUT: {
          if ("layout/nam_native_ad_unit_layout_0".equals(tag)) {
            return new NamNativeAdUnitLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nam_native_ad_unit_layout is invalid. Received: " + tag);
        }
        // Last case, for local number 74. A layout added later needs its own case here, or its
        // valid views would leave the switch and the method would return null as if the layout
        // were unknown.
        case  LAYOUT_VIEWLIST: {
          if ("layout/view_list_0".equals(tag)) {
            return new ViewListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, meaning the R.layout ID is not one of the 74 listed
    // layouts.
    return null;
  }

  /**
   * Builds the binding for a layout whose root produces several views, using the tag of the first
   * view to confirm the layout. Only the two layouts whose bindings take a View array are handled.
   * Every other known layout leaves the switch and gets null, even when its tag is correct.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so even a known layout gets null
    // rather than an exception in this case.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so both methods agree on which R.layout IDs
    // are known.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The views after index 0 are passed on without any
      // check of their own.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same failure as in the single-view overload: a first view without a tag throws before
        // any layout-specific check.
        throw new RuntimeException("view must have a tag");
      }
      // Example: activity_main translates to 4, matches no case here, leaves the switch and
      // returns null. content_bottom_song_tab translates to 13 and builds a binding from the whole
      // array.
      switch(localizedLayoutId) {
        case  LAYOUT_CONTENTBOTTOMMESSAGETAB: {
          if ("layout/content_bottom_message_tab_0".equals(tag)) {
            // The whole caller array goes to the constructor, so the binding sees every root view,
            // not just the one whose tag was checked.
            return new ContentBottomMessageTabBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for content_bottom_message_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTBOTTOMSONGTAB: {
          if ("layout/content_bottom_song_tab_0".equals(tag)) {
            return new ContentBottomSongTabBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for content_bottom_song_tab is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layouts and for known layouts that have no array case.
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout ID, using the same strings that getDataBinder
   * compares against. Example: "layout/item_ads_0" yields R.layout.item_ads, and passing that ID
   * back to getDataBinder with a view carrying the same tag builds ItemAdsBindingImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, the same value returned for any tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integer values, so an absent tag comes back as null rather than 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test prevents an unboxing NullPointerException. 0 is the not-found result, which
    // callers must tell apart from real resource IDs.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable-property ID into its name by reading InnerBrLookup. IDs from 0 to 17 give a
   * name; any other value, negative or larger, returns null, because SparseArray.get returns null
   * for a missing key. Example: 9 gives "item", and 18 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This first access to InnerBrLookup.sKeys triggers that nested class's initialization, so the
    // name table is built only when a property name is first asked for.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one depends on, here a single fresh instance of the data binding
   * library's base-adapter mapper. Each call builds a new list and a new instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 fits the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because the simple name DataBinderMapperImpl refers to
    // this class itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-name table in a nested class, so its static block runs on first use of
   * sKeys rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 18 matches the keys 0 through 17 stored below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Keys run from 0 to 17 with no gaps, and 0 maps to "_all". A name added to this table must
      // take the next free key and raise the capacity to keep the two in step.
      sKeys.put(0, "_all");
      sKeys.put(1, "binding");
      sKeys.put(2, "data");
      sKeys.put(3, "episode");
      sKeys.put(4, "handler");
      sKeys.put(5, "isCheck");
      sKeys.put(6, "isEditMode");
      sKeys.put(7, "isOnAir");
      sKeys.put(8, "isPlayerVisibility");
      sKeys.put(9, "item");
      sKeys.put(10, "listener");
      sKeys.put(11, "menu");
      sKeys.put(12, "message");
      sKeys.put(13, "name");
      sKeys.put(14, "program");
      sKeys.put(15, "title");
      sKeys.put(16, "version");
      // Last of the 18 entries; 17 is the largest ID that convertBrIdToString resolves.
      sKeys.put(17, "viewModel");
    }
  }

  /**
   * Reverse table for getLayoutId. Its keys are the exact tag literals tested in getDataBinder,
   * and its values are the same 74 R.layout IDs that are keys of INTERNAL_LAYOUT_ID_LOOKUP. A tag
   * added there without an entry here makes getLayoutId return 0 for a view that getDataBinder
   * would accept.
   */
  private static class InnerLayoutIdLookup {
    /**
     * String keys are matched by hashCode and equals, so lookups need the exact text, with the
     * same case and suffix as the literals in getDataBinder. The map is sized with the entry count
     * of 74.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(74);

    static {
      // put replaces the value of an existing key, so a tag string listed twice would keep only
      // its later R.layout ID.
      sKeys.put("layout/activity_bora_0", R.layout.activity_bora);
      sKeys.put("layout/activity_detail_setting_0", R.layout.activity_detail_setting);
      sKeys.put("layout/activity_intro_0", R.layout.activity_intro);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_my_0", R.layout.activity_my);
      sKeys.put("layout/activity_podcast_player_expanded_0", R.layout.activity_podcast_player_expanded);
      sKeys.put("layout/activity_podcast_program_0", R.layout.activity_podcast_program);
      sKeys.put("layout/activity_schedule_0", R.layout.activity_schedule);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      // The two View-array layouts appear here like all others, so getLayoutId resolves their tags
      // whichever getDataBinder overload later builds them.
      sKeys.put("layout/content_bottom_message_tab_0", R.layout.content_bottom_message_tab);
      sKeys.put("layout/content_bottom_song_tab_0", R.layout.content_bottom_song_tab);
      sKeys.put("layout/content_player_expanded_0", R.layout.content_player_expanded);
      sKeys.put("layout/content_player_onair_0", R.layout.content_player_onair);
      sKeys.put("layout/content_player_podcast_0", R.layout.content_player_podcast);
      sKeys.put("layout/content_setting_alarm_finish_0", R.layout.content_setting_alarm_finish);
      sKeys.put("layout/content_setting_alarm_start_0", R.layout.content_setting_alarm_start);
      sKeys.put("layout/content_setting_auto_login_0", R.layout.content_setting_auto_login);
      sKeys.put("layout/content_setting_detail_0", R.layout.content_setting_detail);
      sKeys.put("layout/content_setting_network_0", R.layout.content_setting_network);
      sKeys.put("layout/content_setting_version_0", R.layout.content_setting_version);
      sKeys.put("layout/content_video_control_layout_0", R.layout.content_video_control_layout);
      sKeys.put("layout/dialog_ad_bottom_sheet_0", R.layout.dialog_ad_bottom_sheet);
      sKeys.put("layout/dialog_alarm_finish_0", R.layout.dialog_alarm_finish);
      sKeys.put("layout/dialog_alarm_start_0", R.layout.dialog_alarm_start);
      sKeys.put("layout/dialog_ending_0", R.layout.dialog_ending);
      sKeys.put("layout/dialog_expand_player_program_list_0", R.layout.dialog_expand_player_program_list);
      sKeys.put("layout/dialog_onair_more_0", R.layout.dialog_onair_more);
      sKeys.put("layout/dialog_podcast_option_0", R.layout.dialog_podcast_option);
      sKeys.put("layout/dialog_present_0", R.layout.dialog_present);
      sKeys.put("layout/dialog_promotion_0", R.layout.dialog_promotion);
      sKeys.put("layout/dialog_search_option_0", R.layout.dialog_search_option);
      sKeys.put("layout/dialog_share_0", R.layout.dialog_share);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_main_tab_0", R.layout.fragment_main_tab);
      sKeys.put("layout/fragment_menu_0", R.layout.fragment_menu);
      sKeys.put("layout/fragment_my_list_0", R.layout.fragment_my_list);
      sKeys.put("layout/fragment_onair_content_0", R.layout.fragment_onair_content);
      sKeys.put("layout/fragment_player_onair_0", R.layout.fragment_player_onair);
      sKeys.put("layout/fragment_player_podcast_0", R.layout.fragment_player_podcast);
      sKeys.put("layout/fragment_podcast_content_0", R.layout.fragment_podcast_content);
      sKeys.put("layout/fragment_podcast_content_category_0", R.layout.fragment_podcast_content_category);
      sKeys.put("layout/fragment_podcast_content_channel_0", R.layout.fragment_podcast_content_channel);
      sKeys.put("layout/fragment_podcast_content_main_0", R.layout.fragment_podcast_content_main);
      sKeys.put("layout/fragment_popup_banner_dialog_0", R.layout.fragment_popup_banner_dialog);
      sKeys.put("layout/fragment_promotion_ad_dialog_0", R.layout.fragment_promotion_ad_dialog);
      sKeys.put("layout/fragment_schedule_0", R.layout.fragment_schedule);
      sKeys.put("layout/fragment_search_recent_keyword_0", R.layout.fragment_search_recent_keyword);
      sKeys.put("layout/fragment_search_result_0", R.layout.fragment_search_result);
      sKeys.put("layout/item_ads_0", R.layout.item_ads);
      sKeys.put("layout/item_menu_channel_0", R.layout.item_menu_channel);
      sKeys.put("layout/item_menu_list_0", R.layout.item_menu_list);
      sKeys.put("layout/item_my_download_episode_0", R.layout.item_my_download_episode);
      sKeys.put("layout/item_my_like_episode_0", R.layout.item_my_like_episode);
      sKeys.put("layout/item_my_like_song_0", R.layout.item_my_like_song);
      sKeys.put("layout/item_my_listen_episode_0", R.layout.item_my_listen_episode);
      sKeys.put("layout/item_my_subscribe_program_0", R.layout.item_my_subscribe_program);
      sKeys.put("layout/item_onair_0", R.layout.item_onair);
      sKeys.put("layout/item_onair_message_0", R.layout.item_onair_message);
      sKeys.put("layout/item_onair_message_notice_0", R.layout.item_onair_message_notice);
      sKeys.put("layout/item_onair_more_0", R.layout.item_onair_more);
      sKeys.put("layout/item_onair_song_0", R.layout.item_onair_song);
      sKeys.put("layout/item_podcast_listen_episode_0", R.layout.item_podcast_listen_episode);
      sKeys.put("layout/item_podcast_program_0", R.layout.item_podcast_program);
      sKeys.put("layout/item_podcast_program_episode_0", R.layout.item_podcast_program_episode);
      sKeys.put("layout/item_podcast_recent_upload_0", R.layout.item_podcast_recent_upload);
      sKeys.put("layout/item_podcast_with_subscribe_0", R.layout.item_podcast_with_subscribe);
      sKeys.put("layout/item_schedule_list_0", R.layout.item_schedule_list);
      sKeys.put("layout/item_search_episode_0", R.layout.item_search_episode);
      sKeys.put("layout/item_search_program_0", R.layout.item_search_program);
      sKeys.put("layout/item_search_recent_keyword_0", R.layout.item_search_recent_keyword);
      sKeys.put("layout/nam_native_ad_unit_layout_0", R.layout.nam_native_ad_unit_layout);
      // Last entry; the 74 entries here correspond one to one with the 74 cases in the single-view
      // getDataBinder.
      sKeys.put("layout/view_list_0", R.layout.view_list);
    }
  }
}
