/*
 * Maps Android layout resources to their data binding classes in both directions, so the data
 * binding runtime can build the right binding object for an inflated view. A compile-time layout
 * id (an R.layout value) is first turned into a dense internal id from 1 to 132 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag and sends the internal
 * id to one of three helper methods, picked by blocks of fifty; the helper compares the tag and
 * constructs the matching ViewDataBinding subclass. getLayoutId goes the other way, from a tag
 * string to an R.layout id through InnerLayoutIdLookup, and convertBrIdToString turns a numeric
 * bindable property id into its name through InnerBrLookup. collectDependencies returns mappers
 * for other modules, and every lookup table here is static, filled once in a static initialiser
 * and never changed afterward.
 */
package com.alsavia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsavia.databinding.AgentInfoFragBindingImpl;
import com.alsavia.databinding.AgentInfoListingsItemBindingImpl;
import com.alsavia.databinding.BottomNavNotificationBadgeBindingImpl;
import com.alsavia.databinding.BottomSheetBindingImpl;
import com.alsavia.databinding.CalculatorFragBindingImpl;
import com.alsavia.databinding.CommonAppToastBindingImpl;
import com.alsavia.databinding.CommonFavoriteStatusesPopupBindingImpl;
import com.alsavia.databinding.CommonPhotoLayoutBindingImpl;
import com.alsavia.databinding.ContactCartContentFragmentBindingImpl;
import com.alsavia.databinding.ContactCartListFragBindingImpl;
import com.alsavia.databinding.ContactCartListItemBindingImpl;
import com.alsavia.databinding.ContactEditAddressItemBindingImpl;
import com.alsavia.databinding.ContactEditEmailItemBindingImpl;
import com.alsavia.databinding.ContactEditFragBindingImpl;
import com.alsavia.databinding.ContactEditImportantDateItemBindingImpl;
import com.alsavia.databinding.ContactEditPhoneItemBindingImpl;
import com.alsavia.databinding.ContactInfoFragBindingImpl;
import com.alsavia.databinding.ContactListFragBindingImpl;
import com.alsavia.databinding.CreateLeadMainBindingImpl;
import com.alsavia.databinding.EditPrivatesNotesFragBindingImpl;
import com.alsavia.databinding.ExternalSsoForgotPasswordFragmentBindingImpl;
import com.alsavia.databinding.ExternalSsoHomeFragmentBindingImpl;
import com.alsavia.databinding.ExternalSsoLoginFragmentBindingImpl;
import com.alsavia.databinding.HomeMenuAgentFragBindingImpl;
import com.alsavia.databinding.HomeMenuClientFragBindingImpl;
import com.alsavia.databinding.HomeMenuItemBindingImpl;
import com.alsavia.databinding.HomeMenuRecyclerviewBindingImpl;
import com.alsavia.databinding.HotSheetActivityBindingImpl;
import com.alsavia.databinding.HotSheetInstructionsFragBindingImpl;
import com.alsavia.databinding.HotsheetFragmentBindingImpl;
import com.alsavia.databinding.HotsheetInfoItemBindingImpl;
import com.alsavia.databinding.LeadInfoFragBindingImpl;
import com.alsavia.databinding.LeadMergeReportContactsListBindingImpl;
import com.alsavia.databinding.LeadMergeReportLeadsListBindingImpl;
import com.alsavia.databinding.LinkedListingMainBindingImpl;
import com.alsavia.databinding.ListingEditCurrencyFragBindingImpl;
import com.alsavia.databinding.ListingEditFragBindingImpl;
import com.alsavia.databinding.ListingEditOpenHouseEditFragBindingImpl;
import com.alsavia.databinding.ListingEditOpenHouseListFragBindingImpl;
import com.alsavia.databinding.ListingEditOpenHouseListItemBindingImpl;
import com.alsavia.databinding.ListingEditTextFragBindingImpl;
import com.alsavia.databinding.ListingInfoAgentListFragBindingImpl;
import com.alsavia.databinding.ListingInfoBarItemBindingImpl;
import com.alsavia.databinding.ListingInfoBottomNavigationFragBindingImpl;
import com.alsavia.databinding.ListingInfoFragBindingImpl;
import com.alsavia.databinding.ListingInfoFragBindingLargeImpl;
import com.alsavia.databinding.ListingInfoMatrixEditFragmentBindingImpl;
import com.alsavia.databinding.ListingInfoModuleAgentsListItemBindingImpl;
import com.alsavia.databinding.ListingInfoModuleCalculatorFragBindingImpl;
import com.alsavia.databinding.ListingInfoModuleContainerFragBindingImpl;
import com.alsavia.databinding.ListingInfoModuleHistoryFragBindingImpl;
import com.alsavia.databinding.ListingInfoModuleListBindingImpl;
import com.alsavia.databinding.ListingInfoModuleMapFragBindingImpl;
import com.alsavia.databinding.ListingInfoModuleOpenHouseListRowBindingImpl;
import com.alsavia.databinding.ListingInfoModuleSourcesFragBindingImpl;
import com.alsavia.databinding.ListingInfoOptionBarBindingImpl;
import com.alsavia.databinding.ListingInfoPhotosFragBindingImpl;
import com.alsavia.databinding.ListingInfoShareFragBindingImpl;
import com.alsavia.databinding.ListingInfoSummaryContainerFragBindingImpl;
import com.alsavia.databinding.ListingInfoThumbnailsFragBindingImpl;
import com.alsavia.databinding.ListingInfoToolbarBindingImpl;
import com.alsavia.databinding.LoginAppMinVersionErrorBindingImpl;
import com.alsavia.databinding.LoginMainBindingImpl;
import com.alsavia.databinding.LoginNetworkProblemBindingImpl;
import com.alsavia.databinding.LoginSelectApplicationTypeBindingImpl;
import com.alsavia.databinding.LoginSelectBoardBindingImpl;
import com.alsavia.databinding.LoginWelcomeScreenBindingImpl;
import com.alsavia.databinding.LoginWithCodeBindingImpl;
import com.alsavia.databinding.MainActivityBindingImpl;
import com.alsavia.databinding.MainMenuFragBindingImpl;
import com.alsavia.databinding.MapLegendItemBindingImpl;
import com.alsavia.databinding.MlsSearchMainBindingImpl;
import com.alsavia.databinding.MoreMenuAgentFragBindingImpl;
import com.alsavia.databinding.MoreMenuClientFragBindingImpl;
import com.alsavia.databinding.MoreMenuContainerFragmentBindingImpl;
import com.alsavia.databinding.MoreMenuItemRowBindingImpl;
import com.alsavia.databinding.MoreSupportFragBindingImpl;
import com.alsavia.databinding.NotesListFragBindingImpl;
import com.alsavia.databinding.OffMarketListingDetailsFragmentBindingImpl;
import com.alsavia.databinding.OffMarketListingInfoFragmentBindingImpl;
import com.alsavia.databinding.OffMarketListingSellScoreFragmentBindingImpl;
import com.alsavia.databinding.OffMarketListingSellScoreLegendItemBindingImpl;
import com.alsavia.databinding.PersistentBottomSheetBindingImpl;
import com.alsavia.databinding.SaveSearchListBindingImpl;
import com.alsavia.databinding.SaveSearchMainBindingImpl;
import com.alsavia.databinding.SearchEmplacementSuggestionItemBindingImpl;
import com.alsavia.databinding.SearchFieldDateFragBindingImpl;
import com.alsavia.databinding.SearchFieldLookupFragBindingImpl;
import com.alsavia.databinding.SearchFieldMunicipalityFragBindingImpl;
import com.alsavia.databinding.SearchFieldNumberFragBindingImpl;
import com.alsavia.databinding.SearchFieldTextFragBindingImpl;
import com.alsavia.databinding.SearchFlutterFragmentBindingImpl;
import com.alsavia.databinding.SearchLookupAlphaListFragBindingImpl;
import com.alsavia.databinding.SearchMainBindingImpl;
import com.alsavia.databinding.SearchMainCriteriaFragBindingImpl;
import com.alsavia.databinding.SearchNumberDoubleFieldDialogVerticalBindingImpl;
import com.alsavia.databinding.SearchNumberFieldDialogBindingImpl;
import com.alsavia.databinding.SearchPlaceSuggestionItemBindingImpl;
import com.alsavia.databinding.SearchResultsFragBindingImpl;
import com.alsavia.databinding.SearchResultsListingsListFragBindingImpl;
import com.alsavia.databinding.SearchResultsMainBindingImpl;
import com.alsavia.databinding.SearchResultsMapFragBindingImpl;
import com.alsavia.databinding.SearchResultsMapMarkerBindingImpl;
import com.alsavia.databinding.SearchResultsMapMarkerSelectedBindingImpl;
import com.alsavia.databinding.SearchResultsMapMultipinMarkerBindingImpl;
import com.alsavia.databinding.SearchResultsMapSchoolInfoBindingImpl;
import com.alsavia.databinding.SearchResultsSortFilterPickerDialogBindingImpl;
import com.alsavia.databinding.SearchSuggestionActionbarReadonlyFragBindingImpl;
import com.alsavia.databinding.SearchSuggestionFragmentBindingImpl;
import com.alsavia.databinding.SendListingEmailActivityBindingImpl;
import com.alsavia.databinding.SettingsColorSchemeCroppingActivityBindingImpl;
import com.alsavia.databinding.SettingsColorSchemeEditFragBindingImpl;
import com.alsavia.databinding.SettingsColorSchemeShareFragBindingImpl;
import com.alsavia.databinding.SettingsFragBindingImpl;
import com.alsavia.databinding.SettingsPreferencesFragBindingImpl;
import com.alsavia.databinding.SettingsPreferencesSortFilterItemBindingImpl;
import com.alsavia.databinding.SettingsSocialNetworkPublicationsBottomSheetFragBindingImpl;
import com.alsavia.databinding.SettingsSocialNetworkPublicationsFragBindingImpl;
import com.alsavia.databinding.SettingsSyncConfigFragBindingImpl;
import com.alsavia.databinding.SettingsTermsMainBindingImpl;
import com.alsavia.databinding.ShowingRequestActivityBindingImpl;
import com.alsavia.databinding.ShowingRequestConfirmFragmentBindingImpl;
import com.alsavia.databinding.ShowingRequestFormFragmentBindingImpl;
import com.alsavia.databinding.ShowingRequestSelectDateItemBindingImpl;
import com.alsavia.databinding.ShowingRequestSelectTimeItemBindingImpl;
import com.alsavia.databinding.StatsFiltersFragBindingImpl;
import com.alsavia.databinding.StatsMainFragBindingImpl;
import com.alsavia.databinding.ToolbarFragmentActivityMainBindingImpl;
import com.alsavia.databinding.ViewTourCenteredImageBindingImpl;
import com.alsavia.databinding.ViewTourFragmentBindingImpl;
import com.alsavia.databinding.ViewTourFragmentItemBindingImpl;
import com.alsavia.databinding.ViewTourFullScreenImageBindingImpl;
import com.alsavia.databinding.ViewTourMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static, so each instance of this mapper reads the same
 * maps. The runtime reaches it only through the overridden DataBinderMapper methods below; the
 * helpers and nested lookup classes are private.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 and run without gaps to 132. Zero is left unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats any result not above
   * 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_AGENTINFOFRAG = 1;

  private static final int LAYOUT_AGENTINFOLISTINGSITEM = 2;

  private static final int LAYOUT_BOTTOMNAVNOTIFICATIONBADGE = 3;

  private static final int LAYOUT_BOTTOMSHEET = 4;

  private static final int LAYOUT_CALCULATORFRAG = 5;

  private static final int LAYOUT_COMMONAPPTOAST = 6;

  private static final int LAYOUT_COMMONFAVORITESTATUSESPOPUP = 7;

  private static final int LAYOUT_COMMONPHOTOLAYOUT = 8;

  private static final int LAYOUT_CONTACTCARTCONTENTFRAGMENT = 9;

  private static final int LAYOUT_CONTACTCARTLISTFRAG = 10;

  private static final int LAYOUT_CONTACTCARTLISTITEM = 11;

  private static final int LAYOUT_CONTACTEDITADDRESSITEM = 12;

  private static final int LAYOUT_CONTACTEDITEMAILITEM = 13;

  private static final int LAYOUT_CONTACTEDITFRAG = 14;

  private static final int LAYOUT_CONTACTEDITIMPORTANTDATEITEM = 15;

  private static final int LAYOUT_CONTACTEDITPHONEITEM = 16;

  private static final int LAYOUT_CONTACTINFOFRAG = 17;

  private static final int LAYOUT_CONTACTLISTFRAG = 18;

  private static final int LAYOUT_CREATELEADMAIN = 19;

  private static final int LAYOUT_EDITPRIVATESNOTESFRAG = 20;

  private static final int LAYOUT_EXTERNALSSOFORGOTPASSWORDFRAGMENT = 21;

  private static final int LAYOUT_EXTERNALSSOHOMEFRAGMENT = 22;

  private static final int LAYOUT_EXTERNALSSOLOGINFRAGMENT = 23;

  private static final int LAYOUT_HOMEMENUAGENTFRAG = 24;

  private static final int LAYOUT_HOMEMENUCLIENTFRAG = 25;

  private static final int LAYOUT_HOMEMENUITEM = 26;

  private static final int LAYOUT_HOMEMENURECYCLERVIEW = 27;

  /**
   * The three hot sheet constants are declared in the alphabetical order of their names, but their
   * values follow the order of the resource names. Here hot_sheet_instructions_frag sorts before
   * hotsheet_fragment, because an underscore sorts before the letter s, so the instructions layout
   * gets 29 and the fragment gets 30.
   */
  private static final int LAYOUT_HOTSHEETACTIVITY = 28;

  /**
   * Declared before the constant valued 29, but the case labels and lookup entries refer to the
   * names, so only the values have to stay unique and inside the helper block that holds their
   * case. Here 30 falls in block 0, since (30 - 1) / 50 = 0.
   */
  private static final int LAYOUT_HOTSHEETFRAGMENT = 30;

  private static final int LAYOUT_HOTSHEETINFOITEM = 31;

  /**
   * Value 29 sits between the activity (28) and the fragment (30). The matching case in
   * internalGetViewDataBinding0 is also placed between those two, so the switch reads in numeric
   * order even though the declarations do not.
   */
  private static final int LAYOUT_HOTSHEETINSTRUCTIONSFRAG = 29;

  private static final int LAYOUT_LEADINFOFRAG = 32;

  private static final int LAYOUT_LEADMERGEREPORTCONTACTSLIST = 33;

  private static final int LAYOUT_LEADMERGEREPORTLEADSLIST = 34;

  private static final int LAYOUT_LINKEDLISTINGMAIN = 35;

  private static final int LAYOUT_LISTINGEDITCURRENCYFRAG = 36;

  private static final int LAYOUT_LISTINGEDITFRAG = 37;

  private static final int LAYOUT_LISTINGEDITOPENHOUSEEDITFRAG = 38;

  private static final int LAYOUT_LISTINGEDITOPENHOUSELISTFRAG = 39;

  private static final int LAYOUT_LISTINGEDITOPENHOUSELISTITEM = 40;

  private static final int LAYOUT_LISTINGEDITTEXTFRAG = 41;

  private static final int LAYOUT_LISTINGINFOAGENTLISTFRAG = 42;

  private static final int LAYOUT_LISTINGINFOBARITEM = 43;

  private static final int LAYOUT_LISTINGINFOBOTTOMNAVIGATIONFRAG = 44;

  /**
   * A single internal id serves both the default and the large-screen variant of this layout. The
   * helper tells them apart only by the view tag, so both tags must arrive with the same R.layout
   * id for this to work.
   */
  private static final int LAYOUT_LISTINGINFOFRAG = 45;

  private static final int LAYOUT_LISTINGINFOMATRIXEDITFRAGMENT = 46;

  private static final int LAYOUT_LISTINGINFOMODULEAGENTSLISTITEM = 47;

  private static final int LAYOUT_LISTINGINFOMODULECALCULATORFRAG = 48;

  private static final int LAYOUT_LISTINGINFOMODULECONTAINERFRAG = 49;

  /**
   * 50 is the last id handled by internalGetViewDataBinding0, because (50 - 1) / 50 = 0. If this
   * value were raised past 50 while its case stayed in the first helper, getDataBinder would route
   * it to internalGetViewDataBinding1, find no matching case there, and return null.
   */
  private static final int LAYOUT_LISTINGINFOMODULEHISTORYFRAG = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, so getDataBinder sends this id to
   * internalGetViewDataBinding1, whose first case it is.
   */
  private static final int LAYOUT_LISTINGINFOMODULELIST = 51;

  private static final int LAYOUT_LISTINGINFOMODULEMAPFRAG = 52;

  private static final int LAYOUT_LISTINGINFOMODULEOPENHOUSELISTROW = 53;

  private static final int LAYOUT_LISTINGINFOMODULESOURCESFRAG = 54;

  private static final int LAYOUT_LISTINGINFOOPTIONBAR = 55;

  private static final int LAYOUT_LISTINGINFOPHOTOSFRAG = 56;

  private static final int LAYOUT_LISTINGINFOSHAREFRAG = 57;

  private static final int LAYOUT_LISTINGINFOSUMMARYCONTAINERFRAG = 58;

  private static final int LAYOUT_LISTINGINFOTHUMBNAILSFRAG = 59;

  private static final int LAYOUT_LISTINGINFOTOOLBAR = 60;

  private static final int LAYOUT_LOGINAPPMINVERSIONERROR = 61;

  private static final int LAYOUT_LOGINMAIN = 62;

  private static final int LAYOUT_LOGINNETWORKPROBLEM = 63;

  private static final int LAYOUT_LOGINSELECTAPPLICATIONTYPE = 64;

  private static final int LAYOUT_LOGINSELECTBOARD = 65;

  private static final int LAYOUT_LOGINWELCOMESCREEN = 66;

  private static final int LAYOUT_LOGINWITHCODE = 67;

  private static final int LAYOUT_MAINACTIVITY = 68;

  private static final int LAYOUT_MAINMENUFRAG = 69;

  private static final int LAYOUT_MAPLEGENDITEM = 70;

  private static final int LAYOUT_MLSSEARCHMAIN = 71;

  private static final int LAYOUT_MOREMENUAGENTFRAG = 72;

  private static final int LAYOUT_MOREMENUCLIENTFRAG = 73;

  private static final int LAYOUT_MOREMENUCONTAINERFRAGMENT = 74;

  private static final int LAYOUT_MOREMENUITEMROW = 75;

  private static final int LAYOUT_MORESUPPORTFRAG = 76;

  private static final int LAYOUT_NOTESLISTFRAG = 77;

  private static final int LAYOUT_OFFMARKETLISTINGDETAILSFRAGMENT = 78;

  private static final int LAYOUT_OFFMARKETLISTINGINFOFRAGMENT = 79;

  private static final int LAYOUT_OFFMARKETLISTINGSELLSCOREFRAGMENT = 80;

  private static final int LAYOUT_OFFMARKETLISTINGSELLSCORELEGENDITEM = 81;

  private static final int LAYOUT_PERSISTENTBOTTOMSHEET = 82;

  private static final int LAYOUT_SAVESEARCHLIST = 83;

  private static final int LAYOUT_SAVESEARCHMAIN = 84;

  private static final int LAYOUT_SEARCHEMPLACEMENTSUGGESTIONITEM = 85;

  private static final int LAYOUT_SEARCHFIELDDATEFRAG = 86;

  private static final int LAYOUT_SEARCHFIELDLOOKUPFRAG = 87;

  private static final int LAYOUT_SEARCHFIELDMUNICIPALITYFRAG = 88;

  private static final int LAYOUT_SEARCHFIELDNUMBERFRAG = 89;

  private static final int LAYOUT_SEARCHFIELDTEXTFRAG = 90;

  private static final int LAYOUT_SEARCHFLUTTERFRAGMENT = 91;

  private static final int LAYOUT_SEARCHLOOKUPALPHALISTFRAG = 92;

  private static final int LAYOUT_SEARCHMAIN = 93;

  private static final int LAYOUT_SEARCHMAINCRITERIAFRAG = 94;

  private static final int LAYOUT_SEARCHNUMBERDOUBLEFIELDDIALOGVERTICAL = 95;

  private static final int LAYOUT_SEARCHNUMBERFIELDDIALOG = 96;

  private static final int LAYOUT_SEARCHPLACESUGGESTIONITEM = 97;

  private static final int LAYOUT_SEARCHRESULTSFRAG = 98;

  private static final int LAYOUT_SEARCHRESULTSLISTINGSLISTFRAG = 99;

  /**
   * 100 is the last id in the second block, since (100 - 1) / 50 = 1 still gives 1. The next id,
   * 101, is the first to reach the third helper.
   */
  private static final int LAYOUT_SEARCHRESULTSMAIN = 100;

  /**
   * 101 gives (101 - 1) / 50 = 2, so getDataBinder calls internalGetViewDataBinding2, where this
   * is the first case.
   */
  private static final int LAYOUT_SEARCHRESULTSMAPFRAG = 101;

  private static final int LAYOUT_SEARCHRESULTSMAPMARKER = 102;

  private static final int LAYOUT_SEARCHRESULTSMAPMARKERSELECTED = 103;

  private static final int LAYOUT_SEARCHRESULTSMAPMULTIPINMARKER = 104;

  private static final int LAYOUT_SEARCHRESULTSMAPSCHOOLINFO = 105;

  private static final int LAYOUT_SEARCHRESULTSSORTFILTERPICKERDIALOG = 106;

  private static final int LAYOUT_SEARCHSUGGESTIONACTIONBARREADONLYFRAG = 107;

  private static final int LAYOUT_SEARCHSUGGESTIONFRAGMENT = 108;

  private static final int LAYOUT_SENDLISTINGEMAILACTIVITY = 109;

  private static final int LAYOUT_SETTINGSCOLORSCHEMECROPPINGACTIVITY = 110;

  private static final int LAYOUT_SETTINGSCOLORSCHEMEEDITFRAG = 111;

  private static final int LAYOUT_SETTINGSCOLORSCHEMESHAREFRAG = 112;

  private static final int LAYOUT_SETTINGSFRAG = 113;

  private static final int LAYOUT_SETTINGSPREFERENCESFRAG = 114;

  private static final int LAYOUT_SETTINGSPREFERENCESSORTFILTERITEM = 115;

  private static final int LAYOUT_SETTINGSSOCIALNETWORKPUBLICATIONSBOTTOMSHEETFRAG = 116;

  private static final int LAYOUT_SETTINGSSOCIALNETWORKPUBLICATIONSFRAG = 117;

  private static final int LAYOUT_SETTINGSSYNCCONFIGFRAG = 118;

  private static final int LAYOUT_SETTINGSTERMSMAIN = 119;

  private static final int LAYOUT_SHOWINGREQUESTACTIVITY = 120;

  private static final int LAYOUT_SHOWINGREQUESTCONFIRMFRAGMENT = 121;

  private static final int LAYOUT_SHOWINGREQUESTFORMFRAGMENT = 122;

  private static final int LAYOUT_SHOWINGREQUESTSELECTDATEITEM = 123;

  private static final int LAYOUT_SHOWINGREQUESTSELECTTIMEITEM = 124;

  private static final int LAYOUT_STATSFILTERSFRAG = 125;

  private static final int LAYOUT_STATSMAINFRAG = 126;

  private static final int LAYOUT_TOOLBARFRAGMENTACTIVITYMAIN = 127;

  private static final int LAYOUT_VIEWTOURCENTEREDIMAGE = 128;

  private static final int LAYOUT_VIEWTOURFRAGMENT = 129;

  private static final int LAYOUT_VIEWTOURFRAGMENTITEM = 130;

  private static final int LAYOUT_VIEWTOURFULLSCREENIMAGE = 131;

  /**
   * 132 is the highest internal id and equals the number of distinct layouts. (132 - 1) / 50 = 2
   * keeps it in the third helper. An id of 151 or more would give a method index of 3, which the
   * switch in getDataBinder has no case for.
   */
  private static final int LAYOUT_VIEWTOURMAIN = 132;

  /**
   * Keyed by R.layout resource id, with the internal constant as the value. The initial capacity
   * of 132 matches the 132 put calls below, so the array is filled without growing. An int-to-int
   * SparseIntArray avoids boxing the keys and values that a HashMap would need.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(132);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table. A
    // layout left out of this block makes getDataBinder return null for it even if a helper has a
    // case for its constant, because the lookup yields 0 and the dispatch is skipped.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.agent_info_frag, LAYOUT_AGENTINFOFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.agent_info_listings_item, LAYOUT_AGENTINFOLISTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_nav_notification_badge, LAYOUT_BOTTOMNAVNOTIFICATIONBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet, LAYOUT_BOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calculator_frag, LAYOUT_CALCULATORFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_app_toast, LAYOUT_COMMONAPPTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_favorite_statuses_popup, LAYOUT_COMMONFAVORITESTATUSESPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_photo_layout, LAYOUT_COMMONPHOTOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_cart_content_fragment, LAYOUT_CONTACTCARTCONTENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_cart_list_frag, LAYOUT_CONTACTCARTLISTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_cart_list_item, LAYOUT_CONTACTCARTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_edit_address_item, LAYOUT_CONTACTEDITADDRESSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_edit_email_item, LAYOUT_CONTACTEDITEMAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_edit_frag, LAYOUT_CONTACTEDITFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_edit_important_date_item, LAYOUT_CONTACTEDITIMPORTANTDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_edit_phone_item, LAYOUT_CONTACTEDITPHONEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_info_frag, LAYOUT_CONTACTINFOFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_list_frag, LAYOUT_CONTACTLISTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_lead_main, LAYOUT_CREATELEADMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_privates_notes_frag, LAYOUT_EDITPRIVATESNOTESFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.external_sso_forgot_password_fragment, LAYOUT_EXTERNALSSOFORGOTPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.external_sso_home_fragment, LAYOUT_EXTERNALSSOHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.external_sso_login_fragment, LAYOUT_EXTERNALSSOLOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_menu_agent_frag, LAYOUT_HOMEMENUAGENTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_menu_client_frag, LAYOUT_HOMEMENUCLIENTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_menu_item, LAYOUT_HOMEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_menu_recyclerview, LAYOUT_HOMEMENURECYCLERVIEW);
    // Puts 28 for the activity layout. The next two lines give 29 to the instructions layout and
    // then 30 to hotsheet_fragment, matching the values declared above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_sheet_activity, LAYOUT_HOTSHEETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hot_sheet_instructions_frag, LAYOUT_HOTSHEETINSTRUCTIONSFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotsheet_fragment, LAYOUT_HOTSHEETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hotsheet_info_item, LAYOUT_HOTSHEETINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lead_info_frag, LAYOUT_LEADINFOFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lead_merge_report_contacts_list, LAYOUT_LEADMERGEREPORTCONTACTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lead_merge_report_leads_list, LAYOUT_LEADMERGEREPORTLEADSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.linked_listing_main, LAYOUT_LINKEDLISTINGMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_edit_currency_frag, LAYOUT_LISTINGEDITCURRENCYFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_edit_frag, LAYOUT_LISTINGEDITFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_edit_open_house_edit_frag, LAYOUT_LISTINGEDITOPENHOUSEEDITFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_edit_open_house_list_frag, LAYOUT_LISTINGEDITOPENHOUSELISTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_edit_open_house_list_item, LAYOUT_LISTINGEDITOPENHOUSELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_edit_text_frag, LAYOUT_LISTINGEDITTEXTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_agent_list_frag, LAYOUT_LISTINGINFOAGENTLISTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_bar_item, LAYOUT_LISTINGINFOBARITEM);
    // Every put uses the unqualified R from this package. If two resource ids were ever equal, the
    // later put would silently replace the earlier one, and only the last layout would still
    // resolve.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_bottom_navigation_frag, LAYOUT_LISTINGINFOBOTTOMNAVIGATIONFRAG);
    // This is the same resource as the unqualified R.layout used elsewhere, because this class is
    // in package com.alsavia. It is the only layout with two tags, and it maps to internal
    // id 45.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alsavia.R.layout.listing_info_frag, LAYOUT_LISTINGINFOFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_matrix_edit_fragment, LAYOUT_LISTINGINFOMATRIXEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_module_agents_list_item, LAYOUT_LISTINGINFOMODULEAGENTSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_module_calculator_frag, LAYOUT_LISTINGINFOMODULECALCULATORFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_module_container_frag, LAYOUT_LISTINGINFOMODULECONTAINERFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_module_history_frag, LAYOUT_LISTINGINFOMODULEHISTORYFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_module_list, LAYOUT_LISTINGINFOMODULELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_module_map_frag, LAYOUT_LISTINGINFOMODULEMAPFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_module_open_house_list_row, LAYOUT_LISTINGINFOMODULEOPENHOUSELISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_module_sources_frag, LAYOUT_LISTINGINFOMODULESOURCESFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_option_bar, LAYOUT_LISTINGINFOOPTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_photos_frag, LAYOUT_LISTINGINFOPHOTOSFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_share_frag, LAYOUT_LISTINGINFOSHAREFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_summary_container_frag, LAYOUT_LISTINGINFOSUMMARYCONTAINERFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_thumbnails_frag, LAYOUT_LISTINGINFOTHUMBNAILSFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listing_info_toolbar, LAYOUT_LISTINGINFOTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_app_min_version_error, LAYOUT_LOGINAPPMINVERSIONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_main, LAYOUT_LOGINMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_network_problem, LAYOUT_LOGINNETWORKPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_select_application_type, LAYOUT_LOGINSELECTAPPLICATIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_select_board, LAYOUT_LOGINSELECTBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_welcome_screen, LAYOUT_LOGINWELCOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_with_code, LAYOUT_LOGINWITHCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_menu_frag, LAYOUT_MAINMENUFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_legend_item, LAYOUT_MAPLEGENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mls_search_main, LAYOUT_MLSSEARCHMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_menu_agent_frag, LAYOUT_MOREMENUAGENTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_menu_client_frag, LAYOUT_MOREMENUCLIENTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_menu_container_fragment, LAYOUT_MOREMENUCONTAINERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_menu_item_row, LAYOUT_MOREMENUITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_support_frag, LAYOUT_MORESUPPORTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notes_list_frag, LAYOUT_NOTESLISTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.off_market_listing_details_fragment, LAYOUT_OFFMARKETLISTINGDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.off_market_listing_info_fragment, LAYOUT_OFFMARKETLISTINGINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.off_market_listing_sell_score_fragment, LAYOUT_OFFMARKETLISTINGSELLSCOREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.off_market_listing_sell_score_legend_item, LAYOUT_OFFMARKETLISTINGSELLSCORELEGENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.persistent_bottom_sheet, LAYOUT_PERSISTENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_search_list, LAYOUT_SAVESEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_search_main, LAYOUT_SAVESEARCHMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_emplacement_suggestion_item, LAYOUT_SEARCHEMPLACEMENTSUGGESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_field_date_frag, LAYOUT_SEARCHFIELDDATEFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_field_lookup_frag, LAYOUT_SEARCHFIELDLOOKUPFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_field_municipality_frag, LAYOUT_SEARCHFIELDMUNICIPALITYFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_field_number_frag, LAYOUT_SEARCHFIELDNUMBERFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_field_text_frag, LAYOUT_SEARCHFIELDTEXTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_flutter_fragment, LAYOUT_SEARCHFLUTTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_lookup_alpha_list_frag, LAYOUT_SEARCHLOOKUPALPHALISTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_main, LAYOUT_SEARCHMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_main_criteria_frag, LAYOUT_SEARCHMAINCRITERIAFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_number_double_field_dialog_vertical, LAYOUT_SEARCHNUMBERDOUBLEFIELDDIALOGVERTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_number_field_dialog, LAYOUT_SEARCHNUMBERFIELDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_place_suggestion_item, LAYOUT_SEARCHPLACESUGGESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_results_frag, LAYOUT_SEARCHRESULTSFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_results_listings_list_frag, LAYOUT_SEARCHRESULTSLISTINGSLISTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_results_main, LAYOUT_SEARCHRESULTSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_results_map_frag, LAYOUT_SEARCHRESULTSMAPFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_results_map_marker, LAYOUT_SEARCHRESULTSMAPMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_results_map_marker_selected, LAYOUT_SEARCHRESULTSMAPMARKERSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_results_map_multipin_marker, LAYOUT_SEARCHRESULTSMAPMULTIPINMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_results_map_school_info, LAYOUT_SEARCHRESULTSMAPSCHOOLINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_results_sort_filter_picker_dialog, LAYOUT_SEARCHRESULTSSORTFILTERPICKERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_suggestion_actionbar_readonly_frag, LAYOUT_SEARCHSUGGESTIONACTIONBARREADONLYFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_suggestion_fragment, LAYOUT_SEARCHSUGGESTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_listing_email_activity, LAYOUT_SENDLISTINGEMAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_color_scheme_cropping_activity, LAYOUT_SETTINGSCOLORSCHEMECROPPINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_color_scheme_edit_frag, LAYOUT_SETTINGSCOLORSCHEMEEDITFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_color_scheme_share_frag, LAYOUT_SETTINGSCOLORSCHEMESHAREFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_frag, LAYOUT_SETTINGSFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_preferences_frag, LAYOUT_SETTINGSPREFERENCESFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_preferences_sort_filter_item, LAYOUT_SETTINGSPREFERENCESSORTFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_social_network_publications_bottom_sheet_frag, LAYOUT_SETTINGSSOCIALNETWORKPUBLICATIONSBOTTOMSHEETFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_social_network_publications_frag, LAYOUT_SETTINGSSOCIALNETWORKPUBLICATIONSFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_sync_config_frag, LAYOUT_SETTINGSSYNCCONFIGFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_terms_main, LAYOUT_SETTINGSTERMSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.showing_request_activity, LAYOUT_SHOWINGREQUESTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.showing_request_confirm_fragment, LAYOUT_SHOWINGREQUESTCONFIRMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.showing_request_form_fragment, LAYOUT_SHOWINGREQUESTFORMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.showing_request_select_date_item, LAYOUT_SHOWINGREQUESTSELECTDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.showing_request_select_time_item, LAYOUT_SHOWINGREQUESTSELECTTIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stats_filters_frag, LAYOUT_STATSFILTERSFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stats_main_frag, LAYOUT_STATSMAINFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_fragment_activity_main, LAYOUT_TOOLBARFRAGMENTACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tour_centered_image, LAYOUT_VIEWTOURCENTEREDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tour_fragment, LAYOUT_VIEWTOURFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tour_fragment_item, LAYOUT_VIEWTOURFRAGMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tour_full_screen_image, LAYOUT_VIEWTOURFULLSCREENIMAGE);
    // The last entry gives view_tour_main the internal id 132. After this line the table holds 132
    // keys, one for each constant declared above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tour_main, LAYOUT_VIEWTOURMAIN);
  }

  /**
   * Builds a binding for a single root view. It takes the R.layout id, translates it to an
   * internal id and requires a tag on the view. It then dispatches to the helper for that id's
   * block, and that helper either returns a new binding or throws when the tag does not match. The
   * view is only read for a layout found in the table, so an unknown layout id returns null even
   * when the view is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0 here rather than throwing. For example,
    // R.layout.login_main yields 62 and R.layout.view_tour_main yields 132, while a layout from
    // another module yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the helper compares the same object that was
      // checked here for null.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched against any variant. This
      // RuntimeException is therefore raised before dispatch, separately from the
      // IllegalArgumentException the helpers throw for a tag that is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each helper method covers a block of 50 ids; ids start at 1.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // The switch only covers indexes 0, 1 and 2, which together span ids 1 to 150. Since the
      // highest id is 132, index 2 is the largest reached. An index with no case falls out of the
      // switch to the final return null.
      switch(methodIndex) {
        case 0: {
          // Ids 1 to 50 come here. For example, agent_info_frag maps to 1, giving (1 - 1) / 50 =
          // 0, and listing_info_module_history_frag maps to 50, giving 49 / 50 = 0.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Ids 51 to 100 come here. For example, main_activity maps to 68, and (68 - 1) / 50 = 1.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Ids 101 to 132 come here. For example, settings_frag maps to 113, and (113 - 1) / 50 =
          // 2.
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout id is not in the table, or when a helper's switch has no case for
    // the id. Each helper case either returns a binding or throws, so a matched case never ends
    // here.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. It follows the same lookup and tag
   * rule as the single-view version, but reads the tag from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup so that views[0] below never indexes a null or empty array. Both
    // cases return null, the same result as an unknown layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read. The other elements of the array are not inspected,
      // and a null element after the first does not matter.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout this method returns null once the tag check
      // passes. A layout that needs a multi-view binding would need a case here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a tag string, such as the one on an inflated root view, back into its R.layout id. It
   * returns 0 for a null or unknown tag instead of throwing, so callers must treat 0 as not found.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns before touching the map. The map holds no null key, so HashMap.get(null) would also
    // give null and therefore 0; the guard only skips the lookup.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys is the first use of that nested class, so the JVM runs its
    // static initialiser here on the first call and builds the 133-entry map only then.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is non-null, which avoids a NullPointerException for
    // unknown tags. For example, "layout/login_main_0" gives R.layout.login_main, while
    // "layout/unknown_0" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a bindable property id, or null when the id is not in InnerBrLookup. Ids 0
   * to 20 have names; for example, 20 gives "viewModel", while 21 or -1 gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and runs its static block, in the same lazy way that
    // getLayoutId loads its own table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of new mapper instances on every call, so callers may keep or change the
   * result without affecting later calls. The capacity of 7 equals the seven add calls, so the
   * list never grows while it is filled.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The base adapters mapper from the androidx data binding library comes first. It is the only
    // entry whose package is outside the application's own modules.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The remaining six entries are the mapper classes in six other module packages. Each has the
    // same simple name as this class, so each one must be written with its full package name.
    result.add(new com.quanelor.domain.DataBinderMapperImpl());
    result.add(new com.quanelor.domain.core.DataBinderMapperImpl());
    result.add(new com.quanelor.domain.data.DataBinderMapperImpl());
    result.add(new com.quanelor.localdatasource.DataBinderMapperImpl());
    result.add(new com.quanelor.remotedatasource.DataBinderMapperImpl());
    result.add(new com.quanelor.repository.DataBinderMapperImpl());
    return result;
  }

  /**
   * Covers internal ids 1 to 50 and expects a non-null tag, which getDataBinder has already
   * checked. Each case compares the tag to the literal "layout/<resource name>_0" and returns a
   * new binding for the view and component. Any other tag throws IllegalArgumentException, and an
   * id outside this block gives null.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // No case has a break. Each one ends in either a return or a throw, so control never falls
      // into the next label, and this must still hold if a case is edited.
      case LAYOUT_AGENTINFOFRAG:
        // The literal is the receiver of equals, so a tag that is not a String simply fails the
        // comparison and leads to the exception below, instead of a ClassCastException or
        // NullPointerException.
        if ("layout/agent_info_frag_0".equals(tag)) {
          // The binding is given the component and root view exactly as passed to getDataBinder.
          // This method keeps no reference to either, so a new, separate binding object is made on
          // every call.
          return new AgentInfoFragBindingImpl(component, view);
        }
        // The message includes the received tag through string concatenation, so a wrong tag, and
        // any tag object that is not a String, appears in the message through its toString value.
        throw new IllegalArgumentException("The tag for agent_info_frag is invalid. Received: " + tag);
      case LAYOUT_AGENTINFOLISTINGSITEM:
        if ("layout/agent_info_listings_item_0".equals(tag)) {
          return new AgentInfoListingsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for agent_info_listings_item is invalid. Received: " + tag);
      case LAYOUT_BOTTOMNAVNOTIFICATIONBADGE:
        if ("layout/bottom_nav_notification_badge_0".equals(tag)) {
          return new BottomNavNotificationBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_nav_notification_badge is invalid. Received: " + tag);
      case LAYOUT_BOTTOMSHEET:
        if ("layout/bottom_sheet_0".equals(tag)) {
          return new BottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet is invalid. Received: " + tag);
      case LAYOUT_CALCULATORFRAG:
        if ("layout/calculator_frag_0".equals(tag)) {
          return new CalculatorFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calculator_frag is invalid. Received: " + tag);
      case LAYOUT_COMMONAPPTOAST:
        if ("layout/common_app_toast_0".equals(tag)) {
          return new CommonAppToastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_app_toast is invalid. Received: " + tag);
      case LAYOUT_COMMONFAVORITESTATUSESPOPUP:
        if ("layout/common_favorite_statuses_popup_0".equals(tag)) {
          return new CommonFavoriteStatusesPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_favorite_statuses_popup is invalid. Received: " + tag);
      case LAYOUT_COMMONPHOTOLAYOUT:
        if ("layout/common_photo_layout_0".equals(tag)) {
          return new CommonPhotoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_photo_layout is invalid. Received: " + tag);
      case LAYOUT_CONTACTCARTCONTENTFRAGMENT:
        if ("layout/contact_cart_content_fragment_0".equals(tag)) {
          return new ContactCartContentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_cart_content_fragment is invalid. Received: " + tag);
      case LAYOUT_CONTACTCARTLISTFRAG:
        if ("layout/contact_cart_list_frag_0".equals(tag)) {
          return new ContactCartListFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_cart_list_frag is invalid. Received: " + tag);
      case LAYOUT_CONTACTCARTLISTITEM:
        if ("layout/contact_cart_list_item_0".equals(tag)) {
          return new ContactCartListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_cart_list_item is invalid. Received: " + tag);
      case LAYOUT_CONTACTEDITADDRESSITEM:
        if ("layout/contact_edit_address_item_0".equals(tag)) {
          return new ContactEditAddressItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_edit_address_item is invalid. Received: " + tag);
      case LAYOUT_CONTACTEDITEMAILITEM:
        if ("layout/contact_edit_email_item_0".equals(tag)) {
          return new ContactEditEmailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_edit_email_item is invalid. Received: " + tag);
      case LAYOUT_CONTACTEDITFRAG:
        if ("layout/contact_edit_frag_0".equals(tag)) {
          return new ContactEditFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_edit_frag is invalid. Received: " + tag);
      case LAYOUT_CONTACTEDITIMPORTANTDATEITEM:
        if ("layout/contact_edit_important_date_item_0".equals(tag)) {
          return new ContactEditImportantDateItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_edit_important_date_item is invalid. Received: " + tag);
      case LAYOUT_CONTACTEDITPHONEITEM:
        if ("layout/contact_edit_phone_item_0".equals(tag)) {
          return new ContactEditPhoneItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_edit_phone_item is invalid. Received: " + tag);
      case LAYOUT_CONTACTINFOFRAG:
        if ("layout/contact_info_frag_0".equals(tag)) {
          return new ContactInfoFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_info_frag is invalid. Received: " + tag);
      case LAYOUT_CONTACTLISTFRAG:
        if ("layout/contact_list_frag_0".equals(tag)) {
          return new ContactListFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_list_frag is invalid. Received: " + tag);
      case LAYOUT_CREATELEADMAIN:
        if ("layout/create_lead_main_0".equals(tag)) {
          return new CreateLeadMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_lead_main is invalid. Received: " + tag);
      case LAYOUT_EDITPRIVATESNOTESFRAG:
        if ("layout/edit_privates_notes_frag_0".equals(tag)) {
          return new EditPrivatesNotesFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_privates_notes_frag is invalid. Received: " + tag);
      case LAYOUT_EXTERNALSSOFORGOTPASSWORDFRAGMENT:
        if ("layout/external_sso_forgot_password_fragment_0".equals(tag)) {
          return new ExternalSsoForgotPasswordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for external_sso_forgot_password_fragment is invalid. Received: " + tag);
      case LAYOUT_EXTERNALSSOHOMEFRAGMENT:
        if ("layout/external_sso_home_fragment_0".equals(tag)) {
          return new ExternalSsoHomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for external_sso_home_fragment is invalid. Received: " + tag);
      case LAYOUT_EXTERNALSSOLOGINFRAGMENT:
        if ("layout/external_sso_login_fragment_0".equals(tag)) {
          return new ExternalSsoLoginFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for external_sso_login_fragment is invalid. Received: " + tag);
      case LAYOUT_HOMEMENUAGENTFRAG:
        if ("layout/home_menu_agent_frag_0".equals(tag)) {
          return new HomeMenuAgentFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_menu_agent_frag is invalid. Received: " + tag);
      case LAYOUT_HOMEMENUCLIENTFRAG:
        if ("layout/home_menu_client_frag_0".equals(tag)) {
          return new HomeMenuClientFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_menu_client_frag is invalid. Received: " + tag);
      case LAYOUT_HOMEMENUITEM:
        if ("layout/home_menu_item_0".equals(tag)) {
          return new HomeMenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_menu_item is invalid. Received: " + tag);
      case LAYOUT_HOMEMENURECYCLERVIEW:
        if ("layout/home_menu_recyclerview_0".equals(tag)) {
          return new HomeMenuRecyclerviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_menu_recyclerview is invalid. Received: " + tag);
      case LAYOUT_HOTSHEETACTIVITY:
        if ("layout/hot_sheet_activity_0".equals(tag)) {
          return new HotSheetActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hot_sheet_activity is invalid. Received: " + tag);
      // Placed between the activity case (28) and the fragment case (30) because its value is 29,
      // even though its constant is declared after both.
      case LAYOUT_HOTSHEETINSTRUCTIONSFRAG:
        if ("layout/hot_sheet_instructions_frag_0".equals(tag)) {
          return new HotSheetInstructionsFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hot_sheet_instructions_frag is invalid. Received: " + tag);
      case LAYOUT_HOTSHEETFRAGMENT:
        if ("layout/hotsheet_fragment_0".equals(tag)) {
          return new HotsheetFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotsheet_fragment is invalid. Received: " + tag);
      case LAYOUT_HOTSHEETINFOITEM:
        if ("layout/hotsheet_info_item_0".equals(tag)) {
          return new HotsheetInfoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotsheet_info_item is invalid. Received: " + tag);
      case LAYOUT_LEADINFOFRAG:
        if ("layout/lead_info_frag_0".equals(tag)) {
          return new LeadInfoFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lead_info_frag is invalid. Received: " + tag);
      case LAYOUT_LEADMERGEREPORTCONTACTSLIST:
        if ("layout/lead_merge_report_contacts_list_0".equals(tag)) {
          return new LeadMergeReportContactsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lead_merge_report_contacts_list is invalid. Received: " + tag);
      case LAYOUT_LEADMERGEREPORTLEADSLIST:
        if ("layout/lead_merge_report_leads_list_0".equals(tag)) {
          return new LeadMergeReportLeadsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lead_merge_report_leads_list is invalid. Received: " + tag);
      case LAYOUT_LINKEDLISTINGMAIN:
        if ("layout/linked_listing_main_0".equals(tag)) {
          return new LinkedListingMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for linked_listing_main is invalid. Received: " + tag);
      case LAYOUT_LISTINGEDITCURRENCYFRAG:
        if ("layout/listing_edit_currency_frag_0".equals(tag)) {
          return new ListingEditCurrencyFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_edit_currency_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGEDITFRAG:
        if ("layout/listing_edit_frag_0".equals(tag)) {
          return new ListingEditFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_edit_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGEDITOPENHOUSEEDITFRAG:
        if ("layout/listing_edit_open_house_edit_frag_0".equals(tag)) {
          return new ListingEditOpenHouseEditFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_edit_open_house_edit_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGEDITOPENHOUSELISTFRAG:
        if ("layout/listing_edit_open_house_list_frag_0".equals(tag)) {
          return new ListingEditOpenHouseListFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_edit_open_house_list_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGEDITOPENHOUSELISTITEM:
        if ("layout/listing_edit_open_house_list_item_0".equals(tag)) {
          return new ListingEditOpenHouseListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_edit_open_house_list_item is invalid. Received: " + tag);
      case LAYOUT_LISTINGEDITTEXTFRAG:
        if ("layout/listing_edit_text_frag_0".equals(tag)) {
          return new ListingEditTextFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_edit_text_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOAGENTLISTFRAG:
        if ("layout/listing_info_agent_list_frag_0".equals(tag)) {
          return new ListingInfoAgentListFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_agent_list_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOBARITEM:
        if ("layout/listing_info_bar_item_0".equals(tag)) {
          return new ListingInfoBarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_bar_item is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOBOTTOMNAVIGATIONFRAG:
        if ("layout/listing_info_bottom_navigation_frag_0".equals(tag)) {
          return new ListingInfoBottomNavigationFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_bottom_navigation_frag is invalid. Received: " + tag);
      // This is the only case with two accepted tags. The large-screen tag builds
      // ListingInfoFragBindingLargeImpl and the default tag builds ListingInfoFragBindingImpl. The
      // two strings differ, so the order of the checks does not change the result, but both must
      // come before the throw.
      case LAYOUT_LISTINGINFOFRAG:
        if ("layout-large/listing_info_frag_0".equals(tag)) {
          return new ListingInfoFragBindingLargeImpl(component, view);
        }
        if ("layout/listing_info_frag_0".equals(tag)) {
          return new ListingInfoFragBindingImpl(component, view);
        }
        // Either variant's tag is accepted, so this exception is raised only when the tag matches
        // neither "layout-large/listing_info_frag_0" nor "layout/listing_info_frag_0".
        throw new IllegalArgumentException("The tag for listing_info_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOMATRIXEDITFRAGMENT:
        if ("layout/listing_info_matrix_edit_fragment_0".equals(tag)) {
          return new ListingInfoMatrixEditFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_matrix_edit_fragment is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOMODULEAGENTSLISTITEM:
        if ("layout/listing_info_module_agents_list_item_0".equals(tag)) {
          return new ListingInfoModuleAgentsListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_module_agents_list_item is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOMODULECALCULATORFRAG:
        if ("layout/listing_info_module_calculator_frag_0".equals(tag)) {
          return new ListingInfoModuleCalculatorFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_module_calculator_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOMODULECONTAINERFRAG:
        if ("layout/listing_info_module_container_frag_0".equals(tag)) {
          return new ListingInfoModuleContainerFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_module_container_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOMODULEHISTORYFRAG:
        if ("layout/listing_info_module_history_frag_0".equals(tag)) {
          // Case 50 is the last in this helper and matches the block limit that getDataBinder
          // computes, since (50 - 1) / 50 = 0.
          return new ListingInfoModuleHistoryFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_module_history_frag is invalid. Received: " + tag);
    }
    // Reached only for an id with no case in this helper. getDataBinder never sends one, because
    // its division only passes ids 1 to 50 here, so in practice every call ends in a return or
    // throw inside the switch.
    return null;
  }

  /**
   * Covers internal ids 51 to 100, using the same tag rule, return-or-throw cases and null
   * fallback as internalGetViewDataBinding0. Its cases run in numeric order from
   * listing_info_module_list to search_results_main.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 51 is the first case, reached because (51 - 1) / 50 = 1 in getDataBinder.
      case LAYOUT_LISTINGINFOMODULELIST:
        if ("layout/listing_info_module_list_0".equals(tag)) {
          return new ListingInfoModuleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_module_list is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOMODULEMAPFRAG:
        if ("layout/listing_info_module_map_frag_0".equals(tag)) {
          return new ListingInfoModuleMapFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_module_map_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOMODULEOPENHOUSELISTROW:
        if ("layout/listing_info_module_open_house_list_row_0".equals(tag)) {
          return new ListingInfoModuleOpenHouseListRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_module_open_house_list_row is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOMODULESOURCESFRAG:
        if ("layout/listing_info_module_sources_frag_0".equals(tag)) {
          return new ListingInfoModuleSourcesFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_module_sources_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOOPTIONBAR:
        if ("layout/listing_info_option_bar_0".equals(tag)) {
          return new ListingInfoOptionBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_option_bar is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOPHOTOSFRAG:
        if ("layout/listing_info_photos_frag_0".equals(tag)) {
          return new ListingInfoPhotosFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_photos_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOSHAREFRAG:
        if ("layout/listing_info_share_frag_0".equals(tag)) {
          return new ListingInfoShareFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_share_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOSUMMARYCONTAINERFRAG:
        if ("layout/listing_info_summary_container_frag_0".equals(tag)) {
          return new ListingInfoSummaryContainerFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_summary_container_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOTHUMBNAILSFRAG:
        if ("layout/listing_info_thumbnails_frag_0".equals(tag)) {
          return new ListingInfoThumbnailsFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_thumbnails_frag is invalid. Received: " + tag);
      case LAYOUT_LISTINGINFOTOOLBAR:
        if ("layout/listing_info_toolbar_0".equals(tag)) {
          return new ListingInfoToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listing_info_toolbar is invalid. Received: " + tag);
      case LAYOUT_LOGINAPPMINVERSIONERROR:
        if ("layout/login_app_min_version_error_0".equals(tag)) {
          return new LoginAppMinVersionErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_app_min_version_error is invalid. Received: " + tag);
      // Example trace: R.layout.login_main gives internal id 62, which gives (62 - 1) / 50 = 1, so
      // this case is reached. The tag "layout/login_main_0" then builds LoginMainBindingImpl.
      case LAYOUT_LOGINMAIN:
        if ("layout/login_main_0".equals(tag)) {
          return new LoginMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_main is invalid. Received: " + tag);
      case LAYOUT_LOGINNETWORKPROBLEM:
        if ("layout/login_network_problem_0".equals(tag)) {
          return new LoginNetworkProblemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_network_problem is invalid. Received: " + tag);
      case LAYOUT_LOGINSELECTAPPLICATIONTYPE:
        if ("layout/login_select_application_type_0".equals(tag)) {
          return new LoginSelectApplicationTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_select_application_type is invalid. Received: " + tag);
      case LAYOUT_LOGINSELECTBOARD:
        if ("layout/login_select_board_0".equals(tag)) {
          return new LoginSelectBoardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_select_board is invalid. Received: " + tag);
      case LAYOUT_LOGINWELCOMESCREEN:
        if ("layout/login_welcome_screen_0".equals(tag)) {
          return new LoginWelcomeScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_welcome_screen is invalid. Received: " + tag);
      case LAYOUT_LOGINWITHCODE:
        if ("layout/login_with_code_0".equals(tag)) {
          return new LoginWithCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_with_code is invalid. Received: " + tag);
      // main_activity is id 68. A root view tagged with anything other than
      // "layout/main_activity_0" makes this case throw rather than return null.
      case LAYOUT_MAINACTIVITY:
        if ("layout/main_activity_0".equals(tag)) {
          return new MainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
      case LAYOUT_MAINMENUFRAG:
        if ("layout/main_menu_frag_0".equals(tag)) {
          return new MainMenuFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_menu_frag is invalid. Received: " + tag);
      case LAYOUT_MAPLEGENDITEM:
        if ("layout/map_legend_item_0".equals(tag)) {
          return new MapLegendItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_legend_item is invalid. Received: " + tag);
      case LAYOUT_MLSSEARCHMAIN:
        if ("layout/mls_search_main_0".equals(tag)) {
          return new MlsSearchMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mls_search_main is invalid. Received: " + tag);
      case LAYOUT_MOREMENUAGENTFRAG:
        if ("layout/more_menu_agent_frag_0".equals(tag)) {
          return new MoreMenuAgentFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_menu_agent_frag is invalid. Received: " + tag);
      case LAYOUT_MOREMENUCLIENTFRAG:
        if ("layout/more_menu_client_frag_0".equals(tag)) {
          return new MoreMenuClientFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_menu_client_frag is invalid. Received: " + tag);
      case LAYOUT_MOREMENUCONTAINERFRAGMENT:
        if ("layout/more_menu_container_fragment_0".equals(tag)) {
          return new MoreMenuContainerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_menu_container_fragment is invalid. Received: " + tag);
      case LAYOUT_MOREMENUITEMROW:
        if ("layout/more_menu_item_row_0".equals(tag)) {
          return new MoreMenuItemRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_menu_item_row is invalid. Received: " + tag);
      case LAYOUT_MORESUPPORTFRAG:
        if ("layout/more_support_frag_0".equals(tag)) {
          return new MoreSupportFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_support_frag is invalid. Received: " + tag);
      case LAYOUT_NOTESLISTFRAG:
        if ("layout/notes_list_frag_0".equals(tag)) {
          return new NotesListFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notes_list_frag is invalid. Received: " + tag);
      case LAYOUT_OFFMARKETLISTINGDETAILSFRAGMENT:
        if ("layout/off_market_listing_details_fragment_0".equals(tag)) {
          return new OffMarketListingDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for off_market_listing_details_fragment is invalid. Received: " + tag);
      case LAYOUT_OFFMARKETLISTINGINFOFRAGMENT:
        if ("layout/off_market_listing_info_fragment_0".equals(tag)) {
          return new OffMarketListingInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for off_market_listing_info_fragment is invalid. Received: " + tag);
      case LAYOUT_OFFMARKETLISTINGSELLSCOREFRAGMENT:
        if ("layout/off_market_listing_sell_score_fragment_0".equals(tag)) {
          return new OffMarketListingSellScoreFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for off_market_listing_sell_score_fragment is invalid. Received: " + tag);
      case LAYOUT_OFFMARKETLISTINGSELLSCORELEGENDITEM:
        if ("layout/off_market_listing_sell_score_legend_item_0".equals(tag)) {
          return new OffMarketListingSellScoreLegendItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for off_market_listing_sell_score_legend_item is invalid. Received: " + tag);
      case LAYOUT_PERSISTENTBOTTOMSHEET:
        if ("layout/persistent_bottom_sheet_0".equals(tag)) {
          return new PersistentBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for persistent_bottom_sheet is invalid. Received: " + tag);
      case LAYOUT_SAVESEARCHLIST:
        if ("layout/save_search_list_0".equals(tag)) {
          return new SaveSearchListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for save_search_list is invalid. Received: " + tag);
      case LAYOUT_SAVESEARCHMAIN:
        if ("layout/save_search_main_0".equals(tag)) {
          return new SaveSearchMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for save_search_main is invalid. Received: " + tag);
      case LAYOUT_SEARCHEMPLACEMENTSUGGESTIONITEM:
        if ("layout/search_emplacement_suggestion_item_0".equals(tag)) {
          return new SearchEmplacementSuggestionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_emplacement_suggestion_item is invalid. Received: " + tag);
      case LAYOUT_SEARCHFIELDDATEFRAG:
        if ("layout/search_field_date_frag_0".equals(tag)) {
          return new SearchFieldDateFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_field_date_frag is invalid. Received: " + tag);
      case LAYOUT_SEARCHFIELDLOOKUPFRAG:
        if ("layout/search_field_lookup_frag_0".equals(tag)) {
          return new SearchFieldLookupFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_field_lookup_frag is invalid. Received: " + tag);
      case LAYOUT_SEARCHFIELDMUNICIPALITYFRAG:
        if ("layout/search_field_municipality_frag_0".equals(tag)) {
          return new SearchFieldMunicipalityFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_field_municipality_frag is invalid. Received: " + tag);
      case LAYOUT_SEARCHFIELDNUMBERFRAG:
        if ("layout/search_field_number_frag_0".equals(tag)) {
          return new SearchFieldNumberFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_field_number_frag is invalid. Received: " + tag);
      case LAYOUT_SEARCHFIELDTEXTFRAG:
        if ("layout/search_field_text_frag_0".equals(tag)) {
          return new SearchFieldTextFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_field_text_frag is invalid. Received: " + tag);
      case LAYOUT_SEARCHFLUTTERFRAGMENT:
        if ("layout/search_flutter_fragment_0".equals(tag)) {
          return new SearchFlutterFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_flutter_fragment is invalid. Received: " + tag);
      case LAYOUT_SEARCHLOOKUPALPHALISTFRAG:
        if ("layout/search_lookup_alpha_list_frag_0".equals(tag)) {
          return new SearchLookupAlphaListFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_lookup_alpha_list_frag is invalid. Received: " + tag);
      // search_main is id 93, which is in the second block because (93 - 1) / 50 = 1.
      case LAYOUT_SEARCHMAIN:
        if ("layout/search_main_0".equals(tag)) {
          return new SearchMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_main is invalid. Received: " + tag);
      case LAYOUT_SEARCHMAINCRITERIAFRAG:
        if ("layout/search_main_criteria_frag_0".equals(tag)) {
          return new SearchMainCriteriaFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_main_criteria_frag is invalid. Received: " + tag);
      case LAYOUT_SEARCHNUMBERDOUBLEFIELDDIALOGVERTICAL:
        if ("layout/search_number_double_field_dialog_vertical_0".equals(tag)) {
          return new SearchNumberDoubleFieldDialogVerticalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_number_double_field_dialog_vertical is invalid. Received: " + tag);
      case LAYOUT_SEARCHNUMBERFIELDDIALOG:
        if ("layout/search_number_field_dialog_0".equals(tag)) {
          return new SearchNumberFieldDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_number_field_dialog is invalid. Received: " + tag);
      case LAYOUT_SEARCHPLACESUGGESTIONITEM:
        if ("layout/search_place_suggestion_item_0".equals(tag)) {
          return new SearchPlaceSuggestionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_place_suggestion_item is invalid. Received: " + tag);
      case LAYOUT_SEARCHRESULTSFRAG:
        if ("layout/search_results_frag_0".equals(tag)) {
          return new SearchResultsFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_results_frag is invalid. Received: " + tag);
      case LAYOUT_SEARCHRESULTSLISTINGSLISTFRAG:
        if ("layout/search_results_listings_list_frag_0".equals(tag)) {
          return new SearchResultsListingsListFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_results_listings_list_frag is invalid. Received: " + tag);
      // Id 100 is the last case in this helper. The next constant, 101, is handled in
      // internalGetViewDataBinding2.
      case LAYOUT_SEARCHRESULTSMAIN:
        if ("layout/search_results_main_0".equals(tag)) {
          return new SearchResultsMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_results_main is invalid. Received: " + tag);
    }
    // Reached only for ids outside 51 to 100, which getDataBinder never passes to this helper.
    return null;
  }

  /**
   * Covers internal ids 101 to 132, the partly filled third block. It keeps the same tag check and
   * return-or-throw rule as the other two helpers, and returns null only for an id it has no case
   * for.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 101 is the first case here, because (101 - 1) / 50 = 2.
      case LAYOUT_SEARCHRESULTSMAPFRAG:
        if ("layout/search_results_map_frag_0".equals(tag)) {
          return new SearchResultsMapFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_results_map_frag is invalid. Received: " + tag);
      case LAYOUT_SEARCHRESULTSMAPMARKER:
        if ("layout/search_results_map_marker_0".equals(tag)) {
          return new SearchResultsMapMarkerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_results_map_marker is invalid. Received: " + tag);
      case LAYOUT_SEARCHRESULTSMAPMARKERSELECTED:
        if ("layout/search_results_map_marker_selected_0".equals(tag)) {
          return new SearchResultsMapMarkerSelectedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_results_map_marker_selected is invalid. Received: " + tag);
      case LAYOUT_SEARCHRESULTSMAPMULTIPINMARKER:
        if ("layout/search_results_map_multipin_marker_0".equals(tag)) {
          return new SearchResultsMapMultipinMarkerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_results_map_multipin_marker is invalid. Received: " + tag);
      case LAYOUT_SEARCHRESULTSMAPSCHOOLINFO:
        if ("layout/search_results_map_school_info_0".equals(tag)) {
          return new SearchResultsMapSchoolInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_results_map_school_info is invalid. Received: " + tag);
      case LAYOUT_SEARCHRESULTSSORTFILTERPICKERDIALOG:
        if ("layout/search_results_sort_filter_picker_dialog_0".equals(tag)) {
          return new SearchResultsSortFilterPickerDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_results_sort_filter_picker_dialog is invalid. Received: " + tag);
      case LAYOUT_SEARCHSUGGESTIONACTIONBARREADONLYFRAG:
        if ("layout/search_suggestion_actionbar_readonly_frag_0".equals(tag)) {
          return new SearchSuggestionActionbarReadonlyFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_suggestion_actionbar_readonly_frag is invalid. Received: " + tag);
      case LAYOUT_SEARCHSUGGESTIONFRAGMENT:
        if ("layout/search_suggestion_fragment_0".equals(tag)) {
          return new SearchSuggestionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_suggestion_fragment is invalid. Received: " + tag);
      case LAYOUT_SENDLISTINGEMAILACTIVITY:
        if ("layout/send_listing_email_activity_0".equals(tag)) {
          return new SendListingEmailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for send_listing_email_activity is invalid. Received: " + tag);
      case LAYOUT_SETTINGSCOLORSCHEMECROPPINGACTIVITY:
        if ("layout/settings_color_scheme_cropping_activity_0".equals(tag)) {
          return new SettingsColorSchemeCroppingActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_color_scheme_cropping_activity is invalid. Received: " + tag);
      case LAYOUT_SETTINGSCOLORSCHEMEEDITFRAG:
        if ("layout/settings_color_scheme_edit_frag_0".equals(tag)) {
          return new SettingsColorSchemeEditFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_color_scheme_edit_frag is invalid. Received: " + tag);
      case LAYOUT_SETTINGSCOLORSCHEMESHAREFRAG:
        if ("layout/settings_color_scheme_share_frag_0".equals(tag)) {
          return new SettingsColorSchemeShareFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_color_scheme_share_frag is invalid. Received: " + tag);
      // Example trace: R.layout.settings_frag gives 113, which gives (113 - 1) / 50 = 2, so this
      // case is reached. The tag "layout/settings_frag_0" builds SettingsFragBindingImpl.
      case LAYOUT_SETTINGSFRAG:
        if ("layout/settings_frag_0".equals(tag)) {
          return new SettingsFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_frag is invalid. Received: " + tag);
      case LAYOUT_SETTINGSPREFERENCESFRAG:
        if ("layout/settings_preferences_frag_0".equals(tag)) {
          return new SettingsPreferencesFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_preferences_frag is invalid. Received: " + tag);
      case LAYOUT_SETTINGSPREFERENCESSORTFILTERITEM:
        if ("layout/settings_preferences_sort_filter_item_0".equals(tag)) {
          return new SettingsPreferencesSortFilterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_preferences_sort_filter_item is invalid. Received: " + tag);
      case LAYOUT_SETTINGSSOCIALNETWORKPUBLICATIONSBOTTOMSHEETFRAG:
        if ("layout/settings_social_network_publications_bottom_sheet_frag_0".equals(tag)) {
          return new SettingsSocialNetworkPublicationsBottomSheetFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_social_network_publications_bottom_sheet_frag is invalid. Received: " + tag);
      case LAYOUT_SETTINGSSOCIALNETWORKPUBLICATIONSFRAG:
        if ("layout/settings_social_network_publications_frag_0".equals(tag)) {
          return new SettingsSocialNetworkPublicationsFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_social_network_publications_frag is invalid. Received: " + tag);
      case LAYOUT_SETTINGSSYNCCONFIGFRAG:
        if ("layout/settings_sync_config_frag_0".equals(tag)) {
          return new SettingsSyncConfigFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_sync_config_frag is invalid. Received: " + tag);
      case LAYOUT_SETTINGSTERMSMAIN:
        if ("layout/settings_terms_main_0".equals(tag)) {
          return new SettingsTermsMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_terms_main is invalid. Received: " + tag);
      case LAYOUT_SHOWINGREQUESTACTIVITY:
        if ("layout/showing_request_activity_0".equals(tag)) {
          return new ShowingRequestActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for showing_request_activity is invalid. Received: " + tag);
      case LAYOUT_SHOWINGREQUESTCONFIRMFRAGMENT:
        if ("layout/showing_request_confirm_fragment_0".equals(tag)) {
          return new ShowingRequestConfirmFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for showing_request_confirm_fragment is invalid. Received: " + tag);
      case LAYOUT_SHOWINGREQUESTFORMFRAGMENT:
        if ("layout/showing_request_form_fragment_0".equals(tag)) {
          return new ShowingRequestFormFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for showing_request_form_fragment is invalid. Received: " + tag);
      case LAYOUT_SHOWINGREQUESTSELECTDATEITEM:
        if ("layout/showing_request_select_date_item_0".equals(tag)) {
          return new ShowingRequestSelectDateItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for showing_request_select_date_item is invalid. Received: " + tag);
      case LAYOUT_SHOWINGREQUESTSELECTTIMEITEM:
        if ("layout/showing_request_select_time_item_0".equals(tag)) {
          return new ShowingRequestSelectTimeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for showing_request_select_time_item is invalid. Received: " + tag);
      case LAYOUT_STATSFILTERSFRAG:
        if ("layout/stats_filters_frag_0".equals(tag)) {
          return new StatsFiltersFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stats_filters_frag is invalid. Received: " + tag);
      case LAYOUT_STATSMAINFRAG:
        if ("layout/stats_main_frag_0".equals(tag)) {
          return new StatsMainFragBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stats_main_frag is invalid. Received: " + tag);
      case LAYOUT_TOOLBARFRAGMENTACTIVITYMAIN:
        if ("layout/toolbar_fragment_activity_main_0".equals(tag)) {
          return new ToolbarFragmentActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_fragment_activity_main is invalid. Received: " + tag);
      case LAYOUT_VIEWTOURCENTEREDIMAGE:
        if ("layout/view_tour_centered_image_0".equals(tag)) {
          return new ViewTourCenteredImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tour_centered_image is invalid. Received: " + tag);
      case LAYOUT_VIEWTOURFRAGMENT:
        if ("layout/view_tour_fragment_0".equals(tag)) {
          return new ViewTourFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tour_fragment is invalid. Received: " + tag);
      // Id 130. With a matching tag it returns a new ViewTourFragmentItemBindingImpl, and any
      // other tag throws.
      case LAYOUT_VIEWTOURFRAGMENTITEM:
        if ("layout/view_tour_fragment_item_0".equals(tag)) {
          return new ViewTourFragmentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tour_fragment_item is invalid. Received: " + tag);
      case LAYOUT_VIEWTOURFULLSCREENIMAGE:
        if ("layout/view_tour_full_screen_image_0".equals(tag)) {
          return new ViewTourFullScreenImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tour_full_screen_image is invalid. Received: " + tag);
      // Id 132, the last internal id, is handled here. A new layout numbered above 132 would need
      // a case in this helper while it stays at or below 150.
      case LAYOUT_VIEWTOURMAIN:
        if ("layout/view_tour_main_0".equals(tag)) {
          return new ViewTourMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tour_main is invalid. Received: " + tag);
    }
    // Reached only for ids with no case here. Ids 133 to 150 would also end here, because
    // getDataBinder still routes them to this helper.
    return null;
  }

  /**
   * A nested holder class whose static initialiser runs on the first read of sKeys in getLayoutId,
   * not when the outer class loads. Code that only calls getDataBinder therefore never builds this
   * map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 133 keys: one tag for each of the 132 layouts, plus the extra large-screen tag for
     * listing_info_frag. A requested capacity of 133 rounds up to 256 buckets with a resize
     * threshold of 192 at the default load factor, so filling the map never causes a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(133);

    static {
      // Each key is "layout/" plus the resource name plus "_0", the same string that the helpers
      // compare against. A tag changed in one place but not the other would resolve here but throw
      // in getDataBinder, or the reverse.
      sKeys.put("layout/agent_info_frag_0", R.layout.agent_info_frag);
      sKeys.put("layout/agent_info_listings_item_0", R.layout.agent_info_listings_item);
      sKeys.put("layout/bottom_nav_notification_badge_0", R.layout.bottom_nav_notification_badge);
      sKeys.put("layout/bottom_sheet_0", R.layout.bottom_sheet);
      sKeys.put("layout/calculator_frag_0", R.layout.calculator_frag);
      sKeys.put("layout/common_app_toast_0", R.layout.common_app_toast);
      sKeys.put("layout/common_favorite_statuses_popup_0", R.layout.common_favorite_statuses_popup);
      sKeys.put("layout/common_photo_layout_0", R.layout.common_photo_layout);
      sKeys.put("layout/contact_cart_content_fragment_0", R.layout.contact_cart_content_fragment);
      sKeys.put("layout/contact_cart_list_frag_0", R.layout.contact_cart_list_frag);
      sKeys.put("layout/contact_cart_list_item_0", R.layout.contact_cart_list_item);
      sKeys.put("layout/contact_edit_address_item_0", R.layout.contact_edit_address_item);
      sKeys.put("layout/contact_edit_email_item_0", R.layout.contact_edit_email_item);
      sKeys.put("layout/contact_edit_frag_0", R.layout.contact_edit_frag);
      sKeys.put("layout/contact_edit_important_date_item_0", R.layout.contact_edit_important_date_item);
      sKeys.put("layout/contact_edit_phone_item_0", R.layout.contact_edit_phone_item);
      sKeys.put("layout/contact_info_frag_0", R.layout.contact_info_frag);
      sKeys.put("layout/contact_list_frag_0", R.layout.contact_list_frag);
      sKeys.put("layout/create_lead_main_0", R.layout.create_lead_main);
      sKeys.put("layout/edit_privates_notes_frag_0", R.layout.edit_privates_notes_frag);
      sKeys.put("layout/external_sso_forgot_password_fragment_0", R.layout.external_sso_forgot_password_fragment);
      sKeys.put("layout/external_sso_home_fragment_0", R.layout.external_sso_home_fragment);
      sKeys.put("layout/external_sso_login_fragment_0", R.layout.external_sso_login_fragment);
      sKeys.put("layout/home_menu_agent_frag_0", R.layout.home_menu_agent_frag);
      sKeys.put("layout/home_menu_client_frag_0", R.layout.home_menu_client_frag);
      sKeys.put("layout/home_menu_item_0", R.layout.home_menu_item);
      sKeys.put("layout/home_menu_recyclerview_0", R.layout.home_menu_recyclerview);
      sKeys.put("layout/hot_sheet_activity_0", R.layout.hot_sheet_activity);
      // Unlike the internal ids, this map does not care about order. The hot sheet entries simply
      // follow the same sequence as the tag comparisons in internalGetViewDataBinding0.
      sKeys.put("layout/hot_sheet_instructions_frag_0", R.layout.hot_sheet_instructions_frag);
      sKeys.put("layout/hotsheet_fragment_0", R.layout.hotsheet_fragment);
      sKeys.put("layout/hotsheet_info_item_0", R.layout.hotsheet_info_item);
      sKeys.put("layout/lead_info_frag_0", R.layout.lead_info_frag);
      sKeys.put("layout/lead_merge_report_contacts_list_0", R.layout.lead_merge_report_contacts_list);
      sKeys.put("layout/lead_merge_report_leads_list_0", R.layout.lead_merge_report_leads_list);
      sKeys.put("layout/linked_listing_main_0", R.layout.linked_listing_main);
      sKeys.put("layout/listing_edit_currency_frag_0", R.layout.listing_edit_currency_frag);
      sKeys.put("layout/listing_edit_frag_0", R.layout.listing_edit_frag);
      sKeys.put("layout/listing_edit_open_house_edit_frag_0", R.layout.listing_edit_open_house_edit_frag);
      sKeys.put("layout/listing_edit_open_house_list_frag_0", R.layout.listing_edit_open_house_list_frag);
      sKeys.put("layout/listing_edit_open_house_list_item_0", R.layout.listing_edit_open_house_list_item);
      sKeys.put("layout/listing_edit_text_frag_0", R.layout.listing_edit_text_frag);
      sKeys.put("layout/listing_info_agent_list_frag_0", R.layout.listing_info_agent_list_frag);
      sKeys.put("layout/listing_info_bar_item_0", R.layout.listing_info_bar_item);
      sKeys.put("layout/listing_info_bottom_navigation_frag_0", R.layout.listing_info_bottom_navigation_frag);
      // Two tags map to the same resource id, so getLayoutId returns R.layout.listing_info_frag
      // for either the large-screen tag or the default tag. This is the only pair of keys in the
      // map that share a value.
      sKeys.put("layout-large/listing_info_frag_0", R.layout.listing_info_frag);
      sKeys.put("layout/listing_info_frag_0", R.layout.listing_info_frag);
      sKeys.put("layout/listing_info_matrix_edit_fragment_0", R.layout.listing_info_matrix_edit_fragment);
      sKeys.put("layout/listing_info_module_agents_list_item_0", R.layout.listing_info_module_agents_list_item);
      sKeys.put("layout/listing_info_module_calculator_frag_0", R.layout.listing_info_module_calculator_frag);
      sKeys.put("layout/listing_info_module_container_frag_0", R.layout.listing_info_module_container_frag);
      sKeys.put("layout/listing_info_module_history_frag_0", R.layout.listing_info_module_history_frag);
      sKeys.put("layout/listing_info_module_list_0", R.layout.listing_info_module_list);
      sKeys.put("layout/listing_info_module_map_frag_0", R.layout.listing_info_module_map_frag);
      sKeys.put("layout/listing_info_module_open_house_list_row_0", R.layout.listing_info_module_open_house_list_row);
      sKeys.put("layout/listing_info_module_sources_frag_0", R.layout.listing_info_module_sources_frag);
      sKeys.put("layout/listing_info_option_bar_0", R.layout.listing_info_option_bar);
      sKeys.put("layout/listing_info_photos_frag_0", R.layout.listing_info_photos_frag);
      sKeys.put("layout/listing_info_share_frag_0", R.layout.listing_info_share_frag);
      sKeys.put("layout/listing_info_summary_container_frag_0", R.layout.listing_info_summary_container_frag);
      sKeys.put("layout/listing_info_thumbnails_frag_0", R.layout.listing_info_thumbnails_frag);
      sKeys.put("layout/listing_info_toolbar_0", R.layout.listing_info_toolbar);
      sKeys.put("layout/login_app_min_version_error_0", R.layout.login_app_min_version_error);
      sKeys.put("layout/login_main_0", R.layout.login_main);
      sKeys.put("layout/login_network_problem_0", R.layout.login_network_problem);
      sKeys.put("layout/login_select_application_type_0", R.layout.login_select_application_type);
      sKeys.put("layout/login_select_board_0", R.layout.login_select_board);
      sKeys.put("layout/login_welcome_screen_0", R.layout.login_welcome_screen);
      sKeys.put("layout/login_with_code_0", R.layout.login_with_code);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/main_menu_frag_0", R.layout.main_menu_frag);
      sKeys.put("layout/map_legend_item_0", R.layout.map_legend_item);
      sKeys.put("layout/mls_search_main_0", R.layout.mls_search_main);
      sKeys.put("layout/more_menu_agent_frag_0", R.layout.more_menu_agent_frag);
      sKeys.put("layout/more_menu_client_frag_0", R.layout.more_menu_client_frag);
      sKeys.put("layout/more_menu_container_fragment_0", R.layout.more_menu_container_fragment);
      sKeys.put("layout/more_menu_item_row_0", R.layout.more_menu_item_row);
      sKeys.put("layout/more_support_frag_0", R.layout.more_support_frag);
      sKeys.put("layout/notes_list_frag_0", R.layout.notes_list_frag);
      sKeys.put("layout/off_market_listing_details_fragment_0", R.layout.off_market_listing_details_fragment);
      sKeys.put("layout/off_market_listing_info_fragment_0", R.layout.off_market_listing_info_fragment);
      sKeys.put("layout/off_market_listing_sell_score_fragment_0", R.layout.off_market_listing_sell_score_fragment);
      sKeys.put("layout/off_market_listing_sell_score_legend_item_0", R.layout.off_market_listing_sell_score_legend_item);
      sKeys.put("layout/persistent_bottom_sheet_0", R.layout.persistent_bottom_sheet);
      sKeys.put("layout/save_search_list_0", R.layout.save_search_list);
      sKeys.put("layout/save_search_main_0", R.layout.save_search_main);
      sKeys.put("layout/search_emplacement_suggestion_item_0", R.layout.search_emplacement_suggestion_item);
      sKeys.put("layout/search_field_date_frag_0", R.layout.search_field_date_frag);
      sKeys.put("layout/search_field_lookup_frag_0", R.layout.search_field_lookup_frag);
      sKeys.put("layout/search_field_municipality_frag_0", R.layout.search_field_municipality_frag);
      sKeys.put("layout/search_field_number_frag_0", R.layout.search_field_number_frag);
      sKeys.put("layout/search_field_text_frag_0", R.layout.search_field_text_frag);
      sKeys.put("layout/search_flutter_fragment_0", R.layout.search_flutter_fragment);
      sKeys.put("layout/search_lookup_alpha_list_frag_0", R.layout.search_lookup_alpha_list_frag);
      sKeys.put("layout/search_main_0", R.layout.search_main);
      sKeys.put("layout/search_main_criteria_frag_0", R.layout.search_main_criteria_frag);
      sKeys.put("layout/search_number_double_field_dialog_vertical_0", R.layout.search_number_double_field_dialog_vertical);
      sKeys.put("layout/search_number_field_dialog_0", R.layout.search_number_field_dialog);
      sKeys.put("layout/search_place_suggestion_item_0", R.layout.search_place_suggestion_item);
      sKeys.put("layout/search_results_frag_0", R.layout.search_results_frag);
      sKeys.put("layout/search_results_listings_list_frag_0", R.layout.search_results_listings_list_frag);
      // search_results_main is internal id 100, the end of the second helper block. The map keys
      // do not depend on internal ids, so these entries need no change when those ids move.
      sKeys.put("layout/search_results_main_0", R.layout.search_results_main);
      sKeys.put("layout/search_results_map_frag_0", R.layout.search_results_map_frag);
      sKeys.put("layout/search_results_map_marker_0", R.layout.search_results_map_marker);
      sKeys.put("layout/search_results_map_marker_selected_0", R.layout.search_results_map_marker_selected);
      sKeys.put("layout/search_results_map_multipin_marker_0", R.layout.search_results_map_multipin_marker);
      sKeys.put("layout/search_results_map_school_info_0", R.layout.search_results_map_school_info);
      sKeys.put("layout/search_results_sort_filter_picker_dialog_0", R.layout.search_results_sort_filter_picker_dialog);
      sKeys.put("layout/search_suggestion_actionbar_readonly_frag_0", R.layout.search_suggestion_actionbar_readonly_frag);
      sKeys.put("layout/search_suggestion_fragment_0", R.layout.search_suggestion_fragment);
      sKeys.put("layout/send_listing_email_activity_0", R.layout.send_listing_email_activity);
      sKeys.put("layout/settings_color_scheme_cropping_activity_0", R.layout.settings_color_scheme_cropping_activity);
      sKeys.put("layout/settings_color_scheme_edit_frag_0", R.layout.settings_color_scheme_edit_frag);
      sKeys.put("layout/settings_color_scheme_share_frag_0", R.layout.settings_color_scheme_share_frag);
      sKeys.put("layout/settings_frag_0", R.layout.settings_frag);
      sKeys.put("layout/settings_preferences_frag_0", R.layout.settings_preferences_frag);
      sKeys.put("layout/settings_preferences_sort_filter_item_0", R.layout.settings_preferences_sort_filter_item);
      sKeys.put("layout/settings_social_network_publications_bottom_sheet_frag_0", R.layout.settings_social_network_publications_bottom_sheet_frag);
      sKeys.put("layout/settings_social_network_publications_frag_0", R.layout.settings_social_network_publications_frag);
      sKeys.put("layout/settings_sync_config_frag_0", R.layout.settings_sync_config_frag);
      sKeys.put("layout/settings_terms_main_0", R.layout.settings_terms_main);
      sKeys.put("layout/showing_request_activity_0", R.layout.showing_request_activity);
      sKeys.put("layout/showing_request_confirm_fragment_0", R.layout.showing_request_confirm_fragment);
      sKeys.put("layout/showing_request_form_fragment_0", R.layout.showing_request_form_fragment);
      sKeys.put("layout/showing_request_select_date_item_0", R.layout.showing_request_select_date_item);
      sKeys.put("layout/showing_request_select_time_item_0", R.layout.showing_request_select_time_item);
      sKeys.put("layout/stats_filters_frag_0", R.layout.stats_filters_frag);
      sKeys.put("layout/stats_main_frag_0", R.layout.stats_main_frag);
      sKeys.put("layout/toolbar_fragment_activity_main_0", R.layout.toolbar_fragment_activity_main);
      sKeys.put("layout/view_tour_centered_image_0", R.layout.view_tour_centered_image);
      sKeys.put("layout/view_tour_fragment_0", R.layout.view_tour_fragment);
      sKeys.put("layout/view_tour_fragment_item_0", R.layout.view_tour_fragment_item);
      sKeys.put("layout/view_tour_full_screen_image_0", R.layout.view_tour_full_screen_image);
      // The final put brings the map to 133 entries. No tag appears twice, so no entry overwrites
      // another.
      sKeys.put("layout/view_tour_main_0", R.layout.view_tour_main);
    }
  }

  /**
   * Maps bindable property ids to their names, again inside a nested holder so the array is built
   * on the first call to convertBrIdToString. The ids are dense from 0 to 20, and any other id
   * gives null.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 21 matches the 21 put calls below, for ids 0 through 20.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // Id 0 is named "_all", so 0 is a valid key here, unlike the layout table, where 0 means a
      // missing entry.
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "buttonIcon");
      sKeys.put(3, "buttonTitle");
      sKeys.put(4, "buttonValue");
      sKeys.put(5, "canadianPostalCode");
      sKeys.put(6, "cart");
      sKeys.put(7, "displaySeparator");
      sKeys.put(8, "email");
      sKeys.put(9, "forceUpdate");
      sKeys.put(10, "highestCount");
      sKeys.put(11, "hotsheetInfo");
      sKeys.put(12, "imageUrl");
      // The names appear in alphabetical order with ids rising one by one from 0, for example 13
      // for "index" and 14 for "isAnimatedCount". A name added between two others would shift the
      // ids of every name after it.
      sKeys.put(13, "index");
      sKeys.put(14, "isAnimatedCount");
      sKeys.put(15, "isDeleteButtonVisible");
      sKeys.put(16, "isPortrait");
      sKeys.put(17, "offMarketMlsListingInfoViewModel");
      sKeys.put(18, "phoneNumber");
      sKeys.put(19, "slideOffset");
      // 20 is the highest id, so convertBrIdToString(20) returns "viewModel", and any id from 21
      // upward returns null.
      sKeys.put(20, "viewModel");
    }
  }
}
