/*
 * Edits one stored or new document: onCreateView loads it from dbScans by id (or builds an unsaved
 * item when the id is -1), shows its text in the editor and wires the action-bar rename dialog,
 * the placeholder and the font buttons. New text arrives through appandStringToDocumentBody, which
 * passes it to insertText and then saveDocument; mID stays -1 until the first insert returns a row
 * id. The options menu drives delete, share, speech through the LanteroServerTTS singleton (this
 * fragment is its listener) and translate mode. toggleTranslateView animates the translate bar and
 * then calls doTranslate, which either copies the text or starts TranslateService;
 * setTranslatedText is the public method that takes the result and closes the progress dialog.
 * State shared with the application object includes the current and translate languages,
 * TranslateViewVisible and CursorMoved, and onCreateView must have run before any of the
 * view-based methods.
 */
package com.zalrevex.lantero;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miderex.lantero.SettingsActivity;
import com.miderex.lantero.settings.Prefs;
import com.miderex.utils.LanguageUtils;
import com.zalrevex.lantero.ListItems.DocumentItem;
import com.zalrevex.lantero.filesharing.SharingProvider;
import com.zalrevex.lantero.services.ProcessingServiceReceiver;
import com.zalrevex.lantero.services.TranslateService;
import app.ocr2.DefaultShareAppChecker;
import com.zalrevex.lantero.utils.CleanGoogleTranslate;
import com.zalrevex.lantero.utils.LanguageCodes;
import com.zalrevex.lantero.utils.StringUtils;
import com.zalrevex.lantero.utils.tts.SpeakQueueManagement;
import com.zalrevex.lantero.utils.tts.lantero_server_tts.LanteroServerTTS;

import java.util.Date;
import java.util.Locale;

public class DocumentFragmentBody extends Fragment implements LanteroServerTTS.LanteroServerTTSListener {

    public static final String TAG = DocumentFragmentBody.class.getCanonicalName();
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * strings.
     */
    private static final String ARG_PARAM_ID = "id";
    private static final String ARG_PARAM_SCANNER_CONNECTED = "scannerConnected";
    /**
     * Compared with ActivityInfo screen-orientation constants in the language-label click
     * handlers; only the portrait and reverse-portrait values make those handlers swap panes.
     */
    public int currentOrientation;
    /**
     * Set in onAttach by casting the host activity and cleared in onDetach; deleteDocument shows
     * its dialog only while this is non-null.
     */
    private OnDocumentBodyDeleteListener mListener;
    private RelativeLayout rlBody;
    private EditText mDocumentContent;
    /**
     * In-memory copy of the document: built from the cursor for an existing id, or from defaults
     * for id -1. saveDocument writes its fields back.
     */
    private DocumentItem mItem;
    /**
     * -1 means no database row yet; saveDocument replaces it with the id returned by the first
     * insert.
     */
    private int mID;
    private TextView mActionBarTitle;
    /**
     * True until removeNewDocumentGraphics hides the placeholder; appandStringToDocumentBody
     * checks it so the placeholder is hidden only once.
     */
    private boolean mShowNewDocument = true;
    private TextView newDocumentMessage;
    private ImageView newDocumentImage;
    /**
     * Reset to true in onCreateView and cleared only when an unsaved document is deleted, so that
     * saveDocument stops writing.
     */
    private boolean mSaveEnabled = true;
    private View mView;
    private MenuItem mTranslateMenuItem;
    private ImageView ivTranslateSpeak;
    private ImageView ivTranslateShare;
    private TextView current_langauge, translated_langauge;
    /**
     * Translate mode flag, flipped by toggleTranslateView and mirrored into
     * mApplication.TranslateViewVisible.
     */
    private boolean mTranslateView = false;
    private boolean mScannerConnected = false;
    private FloatingActionButton btnIncreaseFont;
    private FloatingActionButton btnDecreaseFont;
    private ScrollView svDocumentContent;
    /**
     * Shown by sendToTranslateService; setTranslatedText dismisses it and sets it back to null.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Toggled by the every-scan menu item; while true, each scanned text is queued for speech as
     * it arrives.
     */
    private boolean mDoTTSEveryScan = false;
    private LanteroApplication mApplication;
    /**
     * Queue for per-scan speech; it is cleared when the view is created, when the menu toggle is
     * used, on delete and on detach.
     */
    private SpeakQueueManagement mSpeakQueue;
    /**
     * Set just before the translated text is spoken, so onFinishedSpeak names the translate
     * language in its error; reset after every finished utterance.
     */
    private boolean mTTSFromTranslate = false;

    /**
     * Builds the fragment with its id and scanner flag in the arguments bundle. An id of -1 starts
     * a new unsaved document; any other id is loaded from dbScans in onCreateView.
     */
    public static DocumentFragmentBody newInstance(int id, boolean scannerConnected) {
        DocumentFragmentBody fragment = new DocumentFragmentBody();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_ID, id);
        args.putBoolean(ARG_PARAM_SCANNER_CONNECTED, scannerConnected);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the state
     * then comes back from the bundle set by newInstance.
     */
    public DocumentFragmentBody() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected would not be called.
        setHasOptionsMenu(true);

        // With no arguments mID keeps the int default 0, which onCreateView treats as an existing
        // id, not as -1.
        if (getArguments() != null) {
            mID = getArguments().getInt(ARG_PARAM_ID);
            mScannerConnected = getArguments().getBoolean(ARG_PARAM_SCANNER_CONNECTED, false);
        }
    }

    /**
     * Builds the view in a fixed order: editor and font size, then mItem (loaded or new), then the
     * action-bar title, and only then initEditNewDocument, which reads mItem.content.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_document_body, container, false);

        // Every new view starts with per-scan speech off and an empty speech queue, whatever the
        // menu showed before.
        mDoTTSEveryScan = false;
        mSpeakQueue = new SpeakQueueManagement();
        mSpeakQueue.clearQueue();

        // Casts the application context, so LanteroApplication.getContext must return the
        // LanteroApplication instance; its dbScans and language fields are used throughout.
        mApplication = (LanteroApplication) LanteroApplication.getContext();
        // The application-wide flag follows this body's translate view, not one left open before.
        mApplication.TranslateViewVisible = mTranslateView;
        rlBody = v.findViewById(R.id.rlBody);
        svDocumentContent = v.findViewById(R.id.svDocumentContent);
        btnIncreaseFont = v.findViewById(R.id.btnIncreaseFont);
        btnDecreaseFont = v.findViewById(R.id.btnDecreaseFont);

        mDocumentContent = v.findViewById(R.id.etDocumentContent);
        if (mDocumentContent != null) {
            mDocumentContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // When the editor becomes empty, the item's scan language follows the
                    // application's current language, so text scanned after clearing is tagged
                    // with the language in use at that time.
                    if (mDocumentContent.getText().toString().equals("") && mItem != null && mApplication != null)
                        mItem.languageScan = mApplication.currentLanguage;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The size comes from Prefs in sp; the two font buttons change it by 1 sp per tap and
            // save it back.
            float fontSize = Prefs.getPrefs(getActivity()).getFontSize();
            mDocumentContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }

        mSaveEnabled = true;

        if (mID != -1) {
            // The cursor's columns are read without moving it, so getDocument must return it
            // already positioned on the row. Only "_id" and "DocName" are looked up as written;
            // the other names are upper-cased, e.g. "CreatedAt" becomes "CREATEDAT".
            Cursor c = mApplication.dbScans.getDocument(mID);
            if (c != null) {
                mItem = new DocumentItem(c.getInt(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("DocName")), c.getLong(c.getColumnIndex("CreatedAt".toUpperCase())), c.getString(c.getColumnIndex("Content".toUpperCase())), c.getInt(c.getColumnIndex("NumOfScans".toUpperCase())), c.getString(c.getColumnIndex("LanguageScan".toUpperCase())));
                c.close();
            }

            if (mDocumentContent != null)
                mDocumentContent.setText(mItem.content);

            // The placeholder is hidden only when stored content is non-empty; an empty stored
            // document keeps it until a tap or new text removes it.
            if (!mItem.content.equals(""))
                removeNewDocumentGraphics(v);
        }

        // Both branches install the same custom action-bar layout; they differ only in how the
        // title is filled and whether a new item is built.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mID == -1) {
            if (actionBar != null) {
                actionBar.setCustomView(R.layout.action_bar_document_exist);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                View customNav = actionBar.getCustomView();
                mActionBarTitle = customNav.findViewById(R.id.action_bar_title);

                if (mActionBarTitle != null) {
                    mActionBarTitle.setText(getString(R.string.text_document_new));
                    // dbScans supplies a suffix for the localized base name, and the title becomes
                    // the base name followed by that suffix. The new item below takes the combined
                    // name.
                    String nameSuffix = mApplication.dbScans.getNextNumberForSameDocumentName(mActionBarTitle.getText().toString());
                    mActionBarTitle.setText(mActionBarTitle.getText().toString() + nameSuffix);
                    if (mActionBarTitle != null && mDocumentContent != null) {
                        // The new item has id -1, a creation time of now in milliseconds, the
                        // editor's current text, zero scans and the application's current
                        // language.
                        mItem = new DocumentItem(mID, mActionBarTitle.getText().toString(), new Date().getTime(), mDocumentContent.getText().toString(), 0, mApplication.currentLanguage);
                    }

                    // Tapping the title opens a one-line rename dialog; the same handler is
                    // repeated in the branch for existing documents.
                    mActionBarTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActionBarTitle != null) {
                                final EditText input = new EditText(getActivity());
                                input.setMaxLines(1);
                                input.setLines(1);
                                // Names are limited to 30 characters at input time.
                                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

                                AlertDialog ad = new AlertDialog.Builder(getActivity())
                                        .setIcon(android.R.drawable.ic_dialog_info)
                                        .setTitle(getString(R.string.ad_change_document_name_title))
                                        .setMessage(getString(R.string.ad_change_document_name))
                                        .setView(input)
                                        .setPositiveButton(getString(R.string.ad_btn_ok),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        String newDocumentName = input.getText().toString();
                                                        // The rename dialog has already closed when this
                                                        // check runs, so a rejected name leaves the title
                                                        // unchanged and the user has to tap the title again.
                                                        if (newDocumentName.contains("/")) {
                                                            new AlertDialog.Builder(getActivity())
                                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                                    .setTitle(R.string.ad_character_not_allowed_title)
                                                                    .setMessage(R.string.ad_character_not_allowed_in_document_name_message)
                                                                    .setCancelable(false)
                                                                    .setPositiveButton(R.string.ad_btn_ok, null)
                                                                    .show();
                                                            return;
                                                        }
                                                        if (newDocumentName.equals("")) {
                                                            new AlertDialog.Builder(getActivity())
                                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                                    .setTitle(R.string.ad_document_name_empty_title)
                                                                    .setMessage(R.string.ad_document_empty_name)
                                                                    .setCancelable(false)
                                                                    .setPositiveButton(R.string.ad_btn_ok, null)
                                                                    .show();
                                                            return;
                                                        }
                                                        mActionBarTitle.setText(newDocumentName);
                                                        // Only the in-memory item changes here; the new name
                                                        // reaches the database at the next saveDocument.
                                                        mItem.documentName = newDocumentName;
                                                    }
                                                }
                                        )
                                        .setNegativeButton(getString(R.string.ad_btn_cancel), null)
                                        .create();

                                if (ad != null) {
                                    // The soft keyboard opens together with the dialog, so the
                                    // user can type the new name at once.
                                    ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                    ad.show();
                                }
                            }
                        }
                    });

                }
            }
        } else {
            if (actionBar != null) {
                actionBar.setCustomView(R.layout.action_bar_document_exist);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                View customNav = actionBar.getCustomView();
                mActionBarTitle = customNav.findViewById(R.id.action_bar_title);
                if (mActionBarTitle != null) {
                    // For an existing document the title comes from the loaded item, which is why
                    // mItem must be set at this point.
                    mActionBarTitle.setText(mItem.documentName);
                    mActionBarTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActionBarTitle != null) {
                                final EditText input = new EditText(getActivity());
                                input.setMaxLines(1);
                                input.setLines(1);
                                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                                AlertDialog ad = new AlertDialog.Builder(getActivity())
                                        .setIcon(android.R.drawable.ic_dialog_info)
                                        .setTitle(getString(R.string.ad_change_document_name_title))
                                        .setMessage(getString(R.string.ad_change_document_name))
                                        .setView(input)
                                        .setPositiveButton(getString(R.string.ad_btn_ok),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        String newDocumentName = input.getText().toString();
                                                        // Same checks as in the new-document dialog: a name
                                                        // with "/" or an empty name shows an alert and is
                                                        // not applied.
                                                        if (newDocumentName.contains("/")) {
                                                            new AlertDialog.Builder(getActivity())
                                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                                    .setTitle(R.string.ad_character_not_allowed_title)
                                                                    .setMessage(R.string.ad_character_not_allowed_in_document_name_message)
                                                                    .setCancelable(false)
                                                                    .setPositiveButton(R.string.ad_btn_ok, null)
                                                                    .show();
                                                            return;
                                                        }
                                                        if (newDocumentName.equals("")) {
                                                            new AlertDialog.Builder(getActivity())
                                                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                                                    .setTitle(R.string.ad_document_name_empty_title)
                                                                    .setMessage(R.string.ad_document_empty_name)
                                                                    .setCancelable(false)
                                                                    .setPositiveButton(R.string.ad_btn_ok, null)
                                                                    .show();
                                                            return;
                                                        }
                                                        mActionBarTitle.setText(newDocumentName);
                                                        // As above, the stored name changes only when
                                                        // saveDocument next runs.
                                                        mItem.documentName = newDocumentName;
                                                    }
                                                }
                                        )
                                        .setNegativeButton(getString(R.string.ad_btn_cancel), null)
                                        .create();

                                if (ad != null) {
                                    ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                    ad.show();
                                }
                            }
                        }
                    });
                }
            }
        }
        // Needs mItem to be set, because it hides the font buttons when the item's content is
        // empty.
        initEditNewDocument(v);

        // Kept so the translate menu action can wire the translate bar on this same root view.
        mView = v;
        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The translate item is cached so the animations and setTranslatedText can disable and
        // re-enable it.
        mTranslateMenuItem = menu.findItem(R.id.cmdDocumentTranslate);
        // toggleTranslateView flips the flag, so preparing the menu while translate mode is on
        // closes translate mode.
        if (mTranslateView) {
            toggleTranslateView();
        }
    }

    /**
     * Wires the speak and share icons and the two language labels, and fills the labels from the
     * application's current and translate languages. The translate menu action calls it every
     * time, so the listeners are set again on each call.
     */
    private void initTranslateBar(View v) {

        ivTranslateSpeak = v.findViewById(R.id.ivTranslateSpeak);
        if (ivTranslateSpeak != null) {
            ivTranslateSpeak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String language;
                    TextView translatedTextView = getView().findViewById(R.id.tvTranslatedText);
                    TextView translatedLanguageView = getView().findViewById(R.id.translated_langauge);
                    // The label may hold the shortened Chinese names set by
                    // setLanguageTranslationViawDialog; they are mapped back to the full names,
                    // e.g. "Chinese Si" becomes "Chinese Simplified", before speech.
                    language = translatedLanguageView.getText().toString();

                    switch (language) {
                        case "Chinese Si":
                            language = "Chinese Simplified";
                            break;
                        case "Chinese Tr":
                            language = "Chinese Traditional";
                            break;
                    }

                    if (translatedTextView != null) {
                        String textToSpeak = translatedTextView.getText().toString();
                        // Speech goes through the server TTS, so without internet the user gets a
                        // toast and nothing is spoken.
                        if (mApplication.canAccessToInternet == false) {
                            Toast.makeText(getActivity(), getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
                            return;
                        }
                        mTTSFromTranslate = true;
                        doTTS(language, textToSpeak, true);
                    }
                }
            });
        }

        ivTranslateShare = v.findViewById(R.id.ivTranslateShare);
        if (ivTranslateShare != null) {
            ivTranslateShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView translatedTextView = getView().findViewById(R.id.tvTranslatedText);
                    if (translatedTextView != null && mItem != null) {
                        // Shares the translated text (not the original) under the document's name.
                        SharingProvider.getInstance(getActivity()).shareFile(mItem.documentName, translatedTextView.getText().toString());
                    }
                }
            });
        }

        current_langauge = v.findViewById(R.id.current_langauge);
        current_langauge.setText(mApplication.currentLanguage);

        translated_langauge = v.findViewById(R.id.translated_langauge);
        translated_langauge.setText(mApplication.translateLanguage);

        // Tapping the translated label moves the underline to it, shows the translated pane in
        // portrait and opens the language picker.
        translated_langauge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (translated_langauge != null) {
                    if (current_langauge != null) {
                        current_langauge.setBackground(null);
                        translated_langauge.setBackgroundResource(R.drawable.text_line);
                    }
                }
                // In the two portrait orientations only one pane fits, so tapping a language
                // label swaps which pane is shown.
                if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    getView().findViewById(R.id.svOriginalText).setVisibility(View.GONE);
                    getView().findViewById(R.id.svTranslatedText).setVisibility(View.VISIBLE);
                }
                setLanguageTranslationViawDialog();
            }
        });

        // Tapping the source label moves the underline back and shows the original pane in
        // portrait; it opens no dialog.
        current_langauge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (translated_langauge != null) {
                    if (current_langauge != null) {
                        translated_langauge.setBackground(null);
                        current_langauge.setBackgroundResource(R.drawable.text_line);
                    }
                }
                if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    getView().findViewById(R.id.svTranslatedText).setVisibility(View.GONE);
                    getView().findViewById(R.id.svOriginalText).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Taps on the body, the placeholder message or the placeholder image all hide the placeholder,
     * focus the editor and open the keyboard.
     */
    private void initEditNewDocument(final View v) {
        setOnClickListenerForRelativeLayout(v, true);

        newDocumentMessage = v.findViewById(R.id.newDocumentMessage);
        newDocumentMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDocumentContent != null) {
                    removeNewDocumentGraphics(v);
                    mDocumentContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mDocumentContent, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        newDocumentImage = v.findViewById(R.id.newDocumentImage);
        newDocumentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDocumentContent != null) {
                    removeNewDocumentGraphics(v);
                    mDocumentContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mDocumentContent, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // Font buttons stay hidden while the document is empty; removeNewDocumentGraphics makes
        // them visible.
        if (mItem.content.equals("")) {
            btnIncreaseFont.setVisibility(View.INVISIBLE);
            btnDecreaseFont.setVisibility(View.INVISIBLE);
        }

        btnIncreaseFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds 1 sp to the stored size, applies it and saves it; e.g. 14 becomes 15. This
                // code applies no upper or lower bound.
                float currentSize = Prefs.getPrefs(getActivity()).getFontSize() + 1;
                mDocumentContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize);
                Prefs.getPrefs(getActivity()).setFontSize(currentSize);
            }
        });

        btnDecreaseFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float currentSize = Prefs.getPrefs(getActivity()).getFontSize() - 1;
                mDocumentContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize);
                Prefs.getPrefs(getActivity()).setFontSize(currentSize);
            }
        });
    }

    /**
     * With create true, a tap on the body starts editing; with false, the listener is removed,
     * which toggleTranslateView uses while translate mode is on.
     */
    private void setOnClickListenerForRelativeLayout(final View v, boolean create) {
        if (create)
            rlBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDocumentContent != null) {
                        removeNewDocumentGraphics(v);
                        mDocumentContent.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mDocumentContent, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        else
            rlBody.setOnClickListener(null);
    }

    /**
     * Opens the picker from LanguageUtils; the chosen language is stored in Prefs and the text is
     * translated again.
     */
    private void setLanguageTranslationViawDialog() {
        LanguageUtils.createTranslateLanguageDialog(getActivity(), new LanguageUtils.LanguageDialogListener() {
            @Override
            public void onLanguageSelected(String language) {
                String languageLabel;
                // The two long Chinese names are shortened to fit the label; the speak handler in
                // initTranslateBar reverses this mapping.
                switch (language) {
                    case "Chinese Traditional":
                        languageLabel = "Chinese Tr";
                        break;
                    case "Chinese Simplified":
                        languageLabel = "Chinese Si";
                        break;
                    default:
                        languageLabel = language;
                        break;
                }

                TextView translatedLanguageView = getView().findViewById(R.id.translated_langauge);
                translatedLanguageView.setText(languageLabel);
                Prefs.getPrefs(getActivity()).setSelectedTranslateLang(language);
                doTranslate();
            }
        });
    }

    /**
     * Works only in translate mode and needs internet. When the source and target languages
     * differ, the text goes to TranslateService, or an alert explains that the source cannot be
     * translated. When they are the same, the text is copied into the translated pane unchanged.
     */
    private void doTranslate() {
        if (mApplication.canAccessToInternet == false) {
            Toast.makeText(getActivity(), getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        if (mTranslateView) {
            final String scanLanguage;
            if (mItem != null)
                scanLanguage = mItem.languageScan;
            else
                scanLanguage = mApplication.currentLanguage;

            final String transLanguage = mApplication.translateLanguage;

            // Treats the two languages as the same Chinese variant when both start with the same
            // prefix, e.g. "Chinese Simp." and "Chinese Simplified" both start with "Chinese Sim",
            // even though the contains test below fails.
            boolean chinese_simplified = (scanLanguage.startsWith("Chinese Sim") && transLanguage.startsWith("Chinese Sim"))
                    || (scanLanguage.startsWith("Chinese sim") && transLanguage.startsWith("Chinese sim"))
                    || (scanLanguage.startsWith("Chinese simplified") && transLanguage.startsWith("Chinese simplified"));

            boolean chinese_traditional = (scanLanguage.startsWith("Chinese Tra") && transLanguage.startsWith("Chinese Tra"))
                    || (scanLanguage.startsWith("Chinese tra") && transLanguage.startsWith("Chinese tra"))
                    || (scanLanguage.startsWith("Chinese traditional") && transLanguage.startsWith("Chinese traditional"));

            // For example, a scan language of "English" with a target of "English" skips this
            // block and copies the text, while "English" to "French" goes on to the Google code
            // lookup.
            if (!(scanLanguage.contains(transLanguage)) && chinese_simplified != true && chinese_traditional != true) {
                // Only the source language is checked here; the target's code is looked up in
                // sendToTranslateService.
                String lang = LanguageCodes.getInstance().getGoogleLanguageCode(scanLanguage);
                if (lang != null) {
                    sendToTranslateService();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(R.string.ad_scan_language_no_translate_title)
                            .setMessage(R.string.ad_scan_language_no_translate_message)
                            .setNegativeButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Leaving the alert turns translate mode off again, because no
                                    // translation can be shown.
                                    toggleTranslateView();
                                }
                            })
                            .show();
                }
                return;
            }

            // The same-language path re-enables the translate item that the slide-in animation
            // disabled.
            mTranslateMenuItem.setEnabled(true);
            TextView translatedTextView = getView().findViewById(R.id.tvTranslatedText);
            if (translatedTextView != null) {
                // A saved document uses the item's content and an unsaved one uses the editor
                // text; toggleTranslateView has already copied the editor text into the item.
                if (mID != -1)
                    translatedTextView.setText(mItem.content);
                else
                    translatedTextView.setText(mDocumentContent.getText().toString());
            }
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled and starts TranslateService with the
     * language codes and the editor text. The dialog stays until setTranslatedText dismisses it.
     */
    private void sendToTranslateService() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.pd_translating));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        String languageFrom = LanguageCodes.getInstance().getGoogleLanguageCode(mItem.languageScan);
        String languageTo = LanguageCodes.getInstance().getGoogleLanguageCode(mApplication.translateLanguage);

        Intent intent = new Intent(getActivity(), TranslateService.class);
        // The receiver is built with a Handler on the calling thread. Its listener is the host
        // activity cast to actDocuments, so the host must be of that type.
        ProcessingServiceReceiver receiver = new ProcessingServiceReceiver(new Handler());
        receiver.listener = (actDocuments) getActivity();
        intent.putExtra("Receiver", receiver);
        intent.putExtra("LanguageFrom", languageFrom);
        intent.putExtra("LanguageTo", languageTo);
        // The text sent is the current editor content, not mItem.content.
        intent.putExtra("TextToTranslate", mDocumentContent.getText().toString());

        getActivity().startService(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first replaces any items already in the menu with this fragment's own set.
        menu.clear();
        inflater.inflate(R.menu.menu_document_edit, menu);

        if (menu != null) {
            MenuItem translate = menu.findItem(R.id.cmdDocumentTranslate);
            translate.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            MenuItem item = menu.findItem(R.id.cmdTTSEveryScan);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // The icon shows the current per-scan speech flag, which starts off for each new view.
            if (!mDoTTSEveryScan)
                item.setIcon(R.drawable.ic_action_tts_off);
            else
                item.setIcon(R.drawable.ic_action_tts_on);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Choosing any menu item first stops whatever the server TTS is speaking.
        LanteroServerTTS.getInstance(getContext()).stopSpeaking();
        switch (id) {
            case R.id.action_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;

            case R.id.cmdDocumentDelete:
                deleteDocument();
                return true;
            case R.id.cmdDocumentShare:
                if (mApplication.canAccessToInternet == false) {
                    Toast.makeText(getActivity(), getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
                    return true;
                }

                // When a default share app is set, the user sees a warning first and the file is
                // shared only after OK.
                boolean isDefaultSetForShare = DefaultShareAppChecker.isDefaultShareApp(getContext());
                if (isDefaultSetForShare) {
                    new AlertDialog.Builder(getActivity())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(R.string.ad_default_share_app_title)
                            .setMessage(R.string.ad_default_share_app_message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mDocumentContent != null) {
                                        SharingProvider.getInstance(getActivity()).shareFile(mItem.documentName, mDocumentContent.getText().toString());
                                    }
                                }
                            })
                            .show();
                } else {
                    if (mDocumentContent != null) {
                        SharingProvider.getInstance(getActivity()).shareFile(mItem.documentName, mDocumentContent.getText().toString());
                    }
                }
                return true;

            case R.id.cmdDocumentTranslate:
                // The translate bar is wired before the checks, so its listeners are set even when
                // the action then stops for no internet or empty text.
                initTranslateBar(mView);
                if (mApplication.canAccessToInternet == false) {
                    Toast.makeText(getActivity(), getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
                    return true;
                }
                // An empty editor is not translated; the user gets a toast instead.
                if (mDocumentContent.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), getString(R.string.error_no_text_to_translate), Toast.LENGTH_LONG).show();
                    return true;
                }
                toggleTranslateView();
                return true;

            case R.id.cmdDocumentTTS:
                if (mApplication.canAccessToInternet == false) {
                    Toast.makeText(getActivity(), getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
                    return true;
                }
                String lang;
                // The document's scan language is preferred, and the application's current
                // language is used when there is no item.
                if (mItem != null)
                    lang = mItem.languageScan;
                else
                    lang = mApplication.currentLanguage;


                if (mDocumentContent != null) {
                    String textToSpeak = mDocumentContent.getText().toString();
                    mTTSFromTranslate = false;
                    // The font buttons follow the application-wide translate flag here, as in
                    // toggleTranslateView. They are hidden while TranslateViewVisible is true.
                    getView().findViewById(R.id.btnIncreaseFont).setVisibility(mApplication.TranslateViewVisible ? View.GONE : View.VISIBLE);
                    getView().findViewById(R.id.btnDecreaseFont).setVisibility(mApplication.TranslateViewVisible ? View.GONE : View.VISIBLE);
                    doTTS(lang, textToSpeak, true);
                }
                return true;

            case R.id.cmdTTSEveryScan:
                // Turning per-scan speech on first checks that the server TTS supports the
                // document language; if it does not, the flag is set back to false and the icon is
                // left as it was.
                mDoTTSEveryScan = !mDoTTSEveryScan;
                if (!mDoTTSEveryScan)
                    item.setIcon(R.drawable.ic_action_tts_off);
                else {
                    if (mItem != null)
                        lang = mItem.languageScan;
                    else
                        lang = mApplication.currentLanguage;

                    boolean isSupported = LanteroServerTTS.getInstance(getContext()).isSpeakLanguageSupported(lang);
                    if (!isSupported) {
                        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle(R.string.ad_speak_language_no_support_title)
                                .setMessage(String.format(getString(R.string.ad_speak_language_no_support_message), lang))
                                .setNegativeButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        return;
                                    }
                                })
                                .show();
                        mDoTTSEveryScan = false;
                    } else
                        item.setIcon(R.drawable.ic_action_tts_on);
                }

                // The queue is emptied in both directions, so text queued before the toggle is not
                // spoken afterwards.
                if (mSpeakQueue != null) // Just to be sure...
                    mSpeakQueue.clearQueue();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes this fragment as the listener, so onFinishedSpeak receives the result of every
     * utterance started here.
     */
    private void doTTS(String language, String textToSpeech, boolean shouldFlush) {
        LanteroServerTTS.getInstance(getContext()).Speak(getActivity(), this, textToSpeech, language, shouldFlush);
    }

    /**
     * Picks the language named in the error (translate or document language) and then resets the
     * translate flag. Only NoVoice and ErrorInSpeak show an alert; other statuses are ignored.
     */
    @Override
    public void onFinishedSpeak(LanteroServerTTS.Status status) {
        String lang;
        if (mTTSFromTranslate)
            lang = mApplication.translateLanguage;
        else {
            if (mItem != null)
                lang = mItem.languageScan;
            else
                lang = mApplication.currentLanguage;
        }

        mTTSFromTranslate = false;

        switch (status) {
            case NoVoice:
            case ErrorInSpeak:
                final String languageName = lang;
                // The alert is posted with runOnUiThread, so it can be shown whichever thread
                // reports the status.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle(R.string.ad_speak_language_no_support_title)
                                .setMessage(String.format(getString(R.string.ad_speak_language_no_support_message), languageName))
                                .setNegativeButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        return;
                                    }
                                })
                                .show();
                    }
                });
        }
    }

    /**
     * Looks up both a Google code and a local TTS Locale for the document language and queues the
     * text with them. speakText is called only when the new entry is the only one in the queue;
     * when entries are already waiting, the text is just added.
     */
    private void doTTSForEveryScan(String textToSpeech) {
        String lang;
        if (mItem != null)
            lang = mItem.languageScan;
        else
            lang = mApplication.currentLanguage;

        String language = LanguageCodes.getInstance().getGoogleLanguageCode(lang);

        Locale locale = LanguageCodes.getInstance().getLanguageCodeForLocalTTS(lang);


        if (mSpeakQueue != null) {
            mSpeakQueue.addItem(getContext(), textToSpeech, language, lang, locale);
            if (mSpeakQueue.getQueueSize() == 1) {
                mSpeakQueue.speakText();
            }
        }
    }

    /**
     * Without internet translate mode is forced off and body taps start editing again; otherwise
     * the mode flips and body taps work only while it is off. Turning the mode off stops speech
     * and hides the translated panel at once, while turning it on shows the panel only at the end
     * of the slide-in animation.
     */
    public void toggleTranslateView() {

        if (mApplication.canAccessToInternet == false) {
            mTranslateView = false;
            setOnClickListenerForRelativeLayout(getView(), true);
        } else {
            mTranslateView = !mTranslateView;
            setOnClickListenerForRelativeLayout(getView(), !mTranslateView);
        }

        if (!mTranslateView) {
            stopSpeakingText();
        }

        if (!mTranslateView)
            getView().findViewById(R.id.TranslatedText).setVisibility(mTranslateView ? View.VISIBLE : View.GONE);


        Animation slide_from_top_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_top);
        slide_from_top_animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // The translate item stays disabled from the start of the slide-in until
                // doTranslate copies the text or setTranslatedText delivers a result.
                mTranslateMenuItem.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The original pane shows the editor text, as sent for translation, with any edits
                // made by hand since the last save.
                mItem.content = mDocumentContent.getText().toString();
                ((TextView) getView().findViewById(R.id.tvOriginalText)).setText(mItem.content);
                // Orientation and translation wait for the slide-in to finish, so the panes are
                // laid out before doTranslate fills them.
                getView().findViewById(R.id.TranslatedText).setVisibility(mTranslateView ? View.VISIBLE : View.GONE);
                setTranslateViewingOrientaion(getResources().getConfiguration().orientation);
                doTranslate();
            }
        });

        Animation slide_to_top_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_to_top);
        slide_to_top_animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing translate mode re-enables the item when the slide-out ends.
                mTranslateMenuItem.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // The bar animates in or out, the editor's scroll view is hidden while the mode is on, and
        // the application flag and font buttons follow the new state.
        getView().findViewById(R.id.TranslateBar).startAnimation(mTranslateView ? slide_from_top_animation : slide_to_top_animation);
        getView().findViewById(R.id.TranslateBar).setVisibility(mTranslateView ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.svDocumentContent).setVisibility(mTranslateView ? View.GONE : View.VISIBLE);
        mApplication.TranslateViewVisible = mTranslateView;
        getView().findViewById(R.id.btnIncreaseFont).setVisibility(mTranslateView ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.btnDecreaseFont).setVisibility(mTranslateView ? View.GONE : View.VISIBLE);

    }

    /**
     * Uses Configuration orientation values: landscape shows both panes side by side, portrait
     * shows only the translated one, and any other value leaves visibility unchanged.
     */
    public void setTranslateViewingOrientaion(int orientation) {

        ScrollView originalTextView = getView().findViewById(R.id.svOriginalText);
        if (originalTextView != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getView().findViewById(R.id.svTranslatedText).setVisibility(View.VISIBLE);
                originalTextView.setVisibility(View.VISIBLE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) { //1- portrait  2 landscape
                getView().findViewById(R.id.svTranslatedText).setVisibility(View.VISIBLE);
                originalTextView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Re-enables the translate item, closes the progress dialog and shows the result after
     * CleanGoogleTranslate has cleaned it. It needs the menu to have been prepared and the view to
     * exist.
     */
    public void setTranslatedText(String translatedText) {
        mTranslateMenuItem.setEnabled(true);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        String cleaned = CleanGoogleTranslate.getInstance().cleanString(translatedText);

        TextView tv = getView().findViewById(R.id.tvTranslatedText);
        if (tv != null)
            tv.setText(cleaned);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty document takes the application's current language on resume, as in the editor's
        // text watcher.
        if (mItem != null && mItem.content != null && mItem.content.equals(""))
            mItem.languageScan = mApplication.currentLanguage;


        if (mDocumentContent != null) {
            mDocumentContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // After any touch on the editor, insertText inserts at the selection instead
                    // of appending at the end. This file only ever sets the flag to true.
                    mApplication.CursorMoved = true;
                    return false;
                }
            });

            // Scroll the scroller to the end
            int scrollDelta = svDocumentContent.getChildAt(svDocumentContent.getChildCount() - 1).getBottom() + svDocumentContent.getPaddingBottom();
            // Scrolls by the distance from the visible bottom to the content bottom, e.g. last
            // child bottom 2000, padding 16, scrollY 0 and height 800 give a scroll of 1216.
            int scrollTo = svDocumentContent.getScrollY() + svDocumentContent.getHeight();
            int y = scrollDelta - scrollTo;
            svDocumentContent.smoothScrollBy(0, y);

            // The caret is placed after the last character.
            mDocumentContent.setSelection(mDocumentContent.getText().length());
        }
    }

    @Override
    public void onPause() {

        // Speech stops when the fragment leaves the foreground.
        LanteroServerTTS.getInstance(getActivity()).stopSpeaking();

        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnDocumentBodyDeleteListener; otherwise attaching
            // fails with a ClassCastException.
            mListener = (OnDocumentBodyDeleteListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

        // Pending per-scan speech is dropped on detach.
        if (mSpeakQueue != null)
            mSpeakQueue.clearQueue();
    }

    private void stopSpeakingText() {

        // Stops only the server TTS; entries in the per-scan queue are left in place.
        LanteroServerTTS.getInstance(getActivity()).stopSpeaking();

    }

    /**
     * Persists the editor text and the item's fields. It returns true only when exactly one row
     * was updated, or when an insert gave a new id. After mSaveEnabled is cleared, it never writes.
     */
    public boolean saveDocument() {
        if (mSaveEnabled) {
            if (mItem != null && mDocumentContent != null) {
                // The editor text is copied into the item first, so the stored content matches the
                // screen.
                mItem.content = mDocumentContent.getText().toString();
            }
            if (mApplication != null && mItem != null) {
                if (mID != -1) {
                    // Any update count other than 1 falls through to return false.
                    long rowsUpdated = mApplication.dbScans.updateDocument(mID, mItem.documentName, mItem.createdAtLong, mItem.content, mItem.numberOfScans, mItem.languageScan);
                    if (rowsUpdated == 1) {
                        return true;
                    }
                } else {
                    // The returned id becomes both mID and the item's id, so later saves update
                    // this row and delete targets it. If the insert returns -1, the next save
                    // tries to insert again.
                    long newId = mApplication.dbScans.insertNewDocument(mItem.documentName, mItem.createdAtLong, mItem.content, mItem.numberOfScans, mItem.languageScan);
                    mID = (int) newId;
                    mItem.id = mID;
                    if (mID != -1)
                        return true;
                }
            }
        }

        return false;
    }

    /**
     * v must be a root that contains the placeholder views; this also shows the editor's scroll
     * view and both font buttons.
     */
    public void removeNewDocumentGraphics(View v) {
        mShowNewDocument = false;
        v.findViewById(R.id.newDocumentMessage).setVisibility(View.GONE);
        v.findViewById(R.id.newDocumentImage).setVisibility(View.GONE);
        v.findViewById(R.id.svDocumentContent).setVisibility(View.VISIBLE);
        btnIncreaseFont.setVisibility(View.VISIBLE);
        btnDecreaseFont.setVisibility(View.VISIBLE);
    }

    public void appandStringToDocumentBody(String text, boolean fromClipboard) {
        // An empty or failed scan adds nothing; only a scan tells the user so.
        if (text == null || text.isEmpty()) {
            if (getActivity() != null && !fromClipboard)
                Toast.makeText(getActivity(), getString(R.string.error_no_text_recognized), Toast.LENGTH_SHORT).show();
            return;
        }

        // The first text to arrive hides the placeholder, just as a tap on it would.
        if (mShowNewDocument)
            removeNewDocumentGraphics(getView());

        if (mDocumentContent != null) {
            String newCleanedText = text;
            // Scanned text is cleaned by StringUtils, while clipboard text is inserted unchanged.
            if (!fromClipboard)
                newCleanedText = StringUtils.cleanString(newCleanedText);

            // Only non-empty scanned text is spoken; clipboard pastes are never queued for speech.
            if (mDoTTSEveryScan && !fromClipboard && !newCleanedText.isEmpty()) // Do TTS for every scan
                doTTSForEveryScan(newCleanedText);

            insertText(newCleanedText);

            // documentText is read before the separator space is added. saveDocument reads the editor
            // again, so the stored content still ends with the space.
            String documentText = mDocumentContent.getText().toString();

            if (documentText != null && !documentText.equals("") && !fromClipboard) {
                // After a scan, one space is added unless the text already ends with a space or a
                // newline, e.g. "hello" becomes "hello ". When the cursor has moved, insertText
                // puts that space at the selection.
                if (!(documentText.substring(documentText.length() - 1).equals(" ")) && !(documentText.substring(documentText.length() - 1).equals("\n")))
                    insertText(" ");
            }

            // An empty editor is saved without counting a scan.
            if (documentText.equals("")) {
                saveDocument();
                return;
            }

            if (mItem != null) {
                mItem.content = documentText;
                // The scan count goes up for clipboard pastes as well as for scans.
                mItem.numberOfScans = mItem.numberOfScans + 1;
                saveDocument();
            }
            // In translate mode the original pane is refreshed and the text translated again.
            if (mTranslateView) {
                TextView tv = getView().findViewById(R.id.tvOriginalText);
                tv.setText(documentText);
                doTranslate();
            }
        }
    }

    /**
     * Before any touch, the text is rebuilt and appended at the end; after a touch, the new text
     * replaces the current selection.
     */
    private void insertText(String newScanText) {
        if (!mApplication.CursorMoved) {
            String text = mDocumentContent.getText().toString();
            // Drops a trailing hyphen and up to three spaces after it, so a word split across
            // scans joins: "exam-  " followed by "ple" gives "example". A lone separator space
            // skips this step.
            if (!newScanText.equals(" ")) {
                if (text.endsWith("-"))
                    text = text.substring(0, text.length() - 1);
                else if (text.endsWith("- "))
                    text = text.substring(0, text.length() - 2);
                else if (text.endsWith("-  "))
                    text = text.substring(0, text.length() - 3);
                else if (text.endsWith("-   "))
                    text = text.substring(0, text.length() - 4);
            }

            mDocumentContent.setText(text);
            mDocumentContent.append(newScanText);

            mDocumentContent.setSelection(mDocumentContent.getText().length());

            if (svDocumentContent != null) {
                // The scroll to the bottom runs one second after the insert.
                svDocumentContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        svDocumentContent.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 1000);
            }
        } else {
            // A selection index of -1 (no selection) is treated as 0; min and max put a reversed
            // selection in order before the replace.
            int start = Math.max(mDocumentContent.getSelectionStart(), 0);
            int end = Math.max(mDocumentContent.getSelectionEnd(), 0);
            mDocumentContent.getText().replace(Math.min(start, end), Math.max(start, end),
                    newScanText, 0, newScanText.length());
        }
    }

    /**
     * Asks for confirmation before deleting. A document never saved (mID -1) has no row. It is
     * discarded by clearing mSaveEnabled, so no later save recreates it.
     */
    private void deleteDocument() {
        // Nothing happens when there is no item or no listener.
        if (mItem != null)
            if (mListener != null) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.ad_delete_document_title)
                        .setMessage(String.format(getString(R.string.ad_delete_document_message), mItem.documentName))
                        .setNegativeButton(R.string.ad_btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .setPositiveButton(R.string.ad_btn_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Per-scan speech is dropped and the keyboard hidden before
                                // leaving the screen.
                                if (mSpeakQueue != null) // Just to be sure...
                                    mSpeakQueue.clearQueue();

                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(mDocumentContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                                // An unsaved document has no row to delete; turning off saves and
                                // going back discards it.
                                if (mID == -1) {
                                    mSaveEnabled = false;
                                    getActivity().onBackPressed();
                                    return;
                                }
                                if (mID == -1) {
                                    getActivity().onBackPressed();
                                    return;
                                }
                                // Deletes by mItem.id, which saveDocument keeps equal to mID after
                                // an insert. Only exactly one deleted row leaves the screen; any
                                // other count shows a toast and stays.
                                long rowsDeleted = mApplication.dbScans.deleteDocument(mItem.id);
                                if (rowsDeleted == 1) {
                                    getActivity().onBackPressed();
                                } else {
                                    Toast.makeText(getActivity(), R.string.error_document_delete, Toast.LENGTH_LONG).show();
                                }

                            }
                        })
                        .show();
            }
    }

    /**
     * Returns the item's scan language, or the application's current language when there is no
     * item.
     */
    public String getDocumentLanguage() {
        if (mItem != null)
            return mItem.languageScan;
        else
            return mApplication.currentLanguage;
    }

    /**
     * Contract that the host activity must implement; onAttach checks it by casting.
     */
    public interface OnDocumentBodyDeleteListener {
        void OnDocumentBodyDelete();
    }

}
