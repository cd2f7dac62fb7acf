/*
 * Shows and edits one scanned document. The fragment either loads a stored row by id or builds a
 * new unsaved document, and the user can rename it from the action bar title. Recognized scan text
 * is merged into an editor and saved to the application's document store after each scan. A
 * translation mode swaps the editor for a bar with original and translated panes, sends the text
 * to a translate service, and shows the result handed to onTranslationResult. Shared state is the
 * document item, documentId (-1 until the first save inserts a row), translationMode, and
 * application-wide flags such as CursorMoved, TranslateViewVisible and canAccessToInternet.
 * onCreateView must run before the menu handlers and appendRecognizedText, because they use the
 * views and document it sets up.
 */
package com.zalrevex.lantero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miderex.lantero.SettingsActivity;
import com.zalrevex.lantero.air.R;
import com.zalrevex.lantero.services.ListenerResultReceiver;
import com.zalrevex.lantero.services.TranslateService;

import app.document.DocumentItem;
import app.ocr2.DefaultShareAppChecker;
import app.ocr2.HtmlEntityDecoder;
import app.ocr2.OcrLanguages;
import com.miderex.utils.LanguageUtils;
import settings2.Settings;
import com.zalrevex.lantero.filesharing.SharingProvider;
import com.zalrevex.lantero.utils.StringUtils;
import com.zalrevex.lantero.utils.tts.SpeakQueueManagement;
import tts.SpeechManager;

import java.util.Date;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link DocumentFragment.DocumentListener} interface
 * to handle interaction events.
 */
public class DocumentFragment extends Fragment implements SpeechManager.SpeechListener {
    /** Fragment log tag.
     */
    public static final String LOG_TAG = "com.zalrevex.lantero.DocumentFragment";

    /**
     * Row id of the document in the store, or -1 for a document not yet inserted. saveDocument
     * replaces -1 with the id returned by the insert, and later saves then update that row.
     * Without arguments the field keeps its default of 0, not -1.
     */
    private int documentId;
    /**
     * Application object, cast from the static context in onCreateView. It holds the document
     * database, the current and translate languages, and the shared flags read throughout this
     * class.
     */
    private LanteroApplication app;

    /**
     * Captured in onPrepareOptionsMenu. It is disabled while the translate bar slides in. It is
     * enabled again by a same-language refresh, by a translation result, or when the slide-out
     * ends.
     */
    private MenuItem translateMenuItem;
    private TextView titleView;
    private EditText contentEditText;
    private TextView translatedLanguageView;
    private TextView currentLanguageView;
    private RelativeLayout bodyLayout;
    private TextView newDocumentMessageView;
    private ImageView newDocumentImageView;
    private ScrollView contentScrollView;
    /**
     * True while the empty-document message and image are on screen. appendRecognizedText checks
     * it so the prompt is hidden before the first scan text goes in.
     */
    private boolean showNewDocumentPrompt = true;
    /**
     * When false, saveDocument writes nothing. It is cleared only when the user deletes a new
     * document that was never inserted, so the abandoned document is not written on the way out.
     */
    private boolean autoSaveEnabled = true;
    /**
     * Compared against ActivityInfo screen-orientation constants in the language label handlers.
     * It is public and is not assigned anywhere in this class, so it holds whatever its holder
     * stores, or 0.
     */
    public int currentOrientation;
    /**
     * True while the translate bar with its original and translated panes replaces the editor.
     * Only toggleTranslationMode changes it.
     */
    private boolean translationMode = false;
    /**
     * Read from the fragment arguments in onCreate, defaulting to false.
     */
    private boolean scannerConnected = false;
    /**
     * When true, each non-space scan passed to appendRecognizedText is queued for speech. The
     * TTS-every-scan menu item toggles it, and every onCreateView resets it to false.
     */
    private boolean ttsEveryScan = false;
    /**
     * Set just before the translated text is spoken, so that onSpeechStatus names the translate
     * language in its error dialog. onSpeechStatus resets it after every status.
     */
    private boolean speakTranslation = false;

    private ImageView speakButton;
    private ImageView shareButton;

    /**
     * Queue used only for automatic per-scan speech. It is cleared on view creation, on detach, on
     * delete and whenever the TTS-every-scan item is toggled.
     */
    private SpeakQueueManagement speechPlayer;

    private FloatingActionButton increaseFontButton;
    private FloatingActionButton decreaseFontButton;

    /**
     * In-memory copy of the document row. Its name, content, language and scanCount are changed
     * here and written back by saveDocument.
     */
    private DocumentItem document;

    /**
     * Spinner dialog shown by startTranslation. onTranslationResult dismisses it and clears the
     * field.
     */
    private AlertDialog progressDialog;

    // Root view of this fragment, saved so onOptionsItemSelected can call
    // translation-mode helpers that need a cached view reference.
    private View rootView;

    /**
     * Host activity cast in onAttach and cleared in onDetach. showDeleteDialog does nothing while
     * it is null.
     */
    private DocumentListener listener;

    /**
     * Contract for hosts, checked in onAttach. It declares no methods, so it only marks which
     * activities may host the fragment.
     */
    public interface DocumentListener {

    }

    public DocumentFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the id under "id" and the scanner flag under "scannerConnected". onCreate reads them
     * back with the same keys, so the keys must change together. Pass -1 to open a new, unsaved
     * document.
     */
    public static DocumentFragment newInstance(int documentId, boolean scannerConnected) {
        DocumentFragment fragment = new DocumentFragment();
        Bundle args = new Bundle();
        args.putInt("id", documentId);
        args.putBoolean("scannerConnected", scannerConnected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (DocumentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call Android would not deliver onCreateOptionsMenu, onPrepareOptionsMenu or
        // onOptionsItemSelected to this fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            documentId = getArguments().getInt("id");
            scannerConnected = getArguments().getBoolean("scannerConnected", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_document_body, container, false);
        ttsEveryScan =false;
        // A fresh queue is built for each new view, so speech items queued for an earlier view are
        // not carried over.
        speechPlayer = new SpeakQueueManagement();
        speechPlayer.clearQueue();
        app = (LanteroApplication)(LanteroApplication.getContext());
        // The application-wide flag follows this fragment's translation mode, not one left on before.
        app.TranslateViewVisible = translationMode;
        bodyLayout = v.findViewById(R.id.rlBody);
        contentScrollView = v.findViewById(R.id.svDocumentContent);
        increaseFontButton = v.findViewById(R.id.btnIncreaseFont);
        decreaseFontButton = v.findViewById(R.id.btnDecreaseFont);
        contentEditText = v.findViewById(R.id.etDocumentContent);

        if( contentEditText!=null ) {
            // Whenever the editor becomes empty, the document language is reset to the current
            // scan language. Text scanned into a cleared document is then saved and spoken in the
            // language in use now, not the one stored with the old text.
            contentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(contentEditText.getText().toString().equals("")){
                        if(document != null && app != null){
                            document.language = app.currentLanguage;
                        }
                    }
                }
                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            //set the size of the font for the text-view according to the preference
            float size = Settings.getInstance(getActivity()).getFontSize();
            contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        }


        // The prompt starts shown for every new view. Both hideNewDocumentPrompt and the
        // stored-content check below can clear it.
        showNewDocumentPrompt =true;

        // For a stored document the fields are read by column name. Every column except _id and
        // DocName is looked up in upper case, so "CreatedAt" becomes "CREATEDAT".
        if( documentId != -1) {
            Cursor cursor = app.dbScans.getDocument(documentId);
            if (cursor != null) {
                document = new DocumentItem(cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("DocName")),
                        cursor.getLong(cursor.getColumnIndex("CreatedAt".toUpperCase())),
                        cursor.getString(cursor.getColumnIndex("Content".toUpperCase())),
                        cursor.getInt(cursor.getColumnIndex("NumOfScans".toUpperCase())),
                        cursor.getString(cursor.getColumnIndex("LanguageScan".toUpperCase())));
                // The cursor is closed as soon as the item is built, so no rows are read after
                // this point.
                cursor.close();
            }
            if (contentEditText != null) {
                contentEditText.setText(document.content);
            }

            // A stored document that has text skips the prompt and shows the editor at once. An
            // empty stored document keeps the prompt.
            if (!document.content.equals("")) {
                hideNewDocumentPrompt(v);
            }
        }

        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        // Both branches install the same custom action bar layout and the same rename dialog. They
        // differ only in how the title and the document item are first set.
        if (documentId == -1) {
            if (actionBar != null) {
                actionBar.setCustomView(R.layout.action_bar_document_exist);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

                titleView = actionBar.getCustomView().findViewById(R.id.action_bar_title);
                if (titleView != null) {
                    titleView.setText(getString(R.string.text_document_new));
                    // The store is queried with the bare localized base name. Whatever string it
                    // returns is appended directly, with no separator added here, and the result
                    // becomes the document name.
                    String suffix = app.dbScans.getNextNumberForSameDocumentName(titleView.getText().toString());
                    String name = titleView.getText().toString();
                    titleView.setText(name+suffix);

                    if (titleView != null && contentEditText != null) {
                        // The new item has id -1, the title built above, the current time in
                        // milliseconds, the editor text and zero scans. It is built only when the
                        // title view and the editor both exist.
                        document = new DocumentItem(documentId,
                                titleView.getText().toString(),
                                new Date().getTime(),
                                contentEditText.getText().toString(),
                                0, app.currentLanguage);
                    }

                    // Tapping the title opens a rename dialog. Its single-line input is limited to
                    // 30 characters by the length filter.
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (titleView != null) {
                                final EditText input = new EditText(getActivity());
                                input.setMaxLines(1);
                                input.setLines(1);
                                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                        .setIcon(android.R.drawable.ic_dialog_info)
                                        .setTitle(getString(R.string.ad_change_document_name_title))
                                        .setMessage(getString(R.string.ad_change_document_name))
                                        .setView(input)
                                        .setPositiveButton(getString(R.string.ad_btn_ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String name = input.getText().toString();
                                                // A name containing "/" and an empty name are both
                                                // rejected with an alert, and the title and document
                                                // keep their old name. The name is not trimmed, so a
                                                // name of only spaces passes both checks.
                                                if (name.contains("/")) {
                                                    new AlertDialog.Builder(getActivity())
                                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                                            .setTitle(R.string.ad_character_not_allowed_title)
                                                            .setMessage(R.string.ad_character_not_allowed_in_document_name_message)
                                                            .setCancelable(false)
                                                            .setPositiveButton(R.string.ad_btn_ok, null)
                                                            .show();
                                                } else if (name.equals("")) {
                                                    new AlertDialog.Builder(getActivity())
                                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                                            .setTitle(R.string.ad_document_name_empty_title)
                                                            .setMessage(R.string.ad_document_empty_name)
                                                            .setCancelable(false)
                                                            .setPositiveButton(R.string.ad_btn_ok, null)
                                                            .show();
                                                } else {
                                                    // The rename changes only the title and the
                                                    // in-memory item. It reaches the store on the next
                                                    // saveDocument.
                                                    titleView.setText(name);
                                                    document.name = name;
                                                }
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.ad_btn_cancel), null)
                                        .create();
                                if (dialog != null) {
                                    // Requesting a visible soft input makes the keyboard open
                                    // together with the dialog, so the user can type the name at
                                    // once.
                                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                    dialog.show();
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

                titleView = actionBar.getCustomView().findViewById(R.id.action_bar_title);
                if (titleView != null) {
                    // For a stored document the title comes from the name read out of the cursor.
                    titleView.setText(document.name);

                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (titleView != null) {
                                final EditText input = new EditText(getActivity());
                                input.setMaxLines(1);
                                input.setLines(1);
                                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                        .setIcon(android.R.drawable.ic_dialog_info)
                                        .setTitle(getString(R.string.ad_change_document_name_title))
                                        .setMessage(getString(R.string.ad_change_document_name))
                                        .setView(input)
                                        .setPositiveButton(getString(R.string.ad_btn_ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String name = input.getText().toString();
                                                // Same validation as in the new-document branch: a
                                                // "/" or an empty name is rejected and the old name
                                                // stays.
                                                if (name.contains("/")) {
                                                    new AlertDialog.Builder(getActivity())
                                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                                            .setTitle(R.string.ad_character_not_allowed_title)
                                                            .setMessage(R.string.ad_character_not_allowed_in_document_name_message)
                                                            .setCancelable(false)
                                                            .setPositiveButton(R.string.ad_btn_ok, null)
                                                            .show();
                                                } else if (name.equals("")) {
                                                    new AlertDialog.Builder(getActivity())
                                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                                            .setTitle(R.string.ad_document_name_empty_title)
                                                            .setMessage(R.string.ad_document_empty_name)
                                                            .setCancelable(false)
                                                            .setPositiveButton(R.string.ad_btn_ok, null)
                                                            .show();
                                                } else {
                                                    titleView.setText(name);
                                                    document.name = name;
                                                }
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.ad_btn_cancel), null)
                                        .create();
                                if (dialog != null) {
                                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                    dialog.show();
                                }
                            }
                        }
                    });
                }
            }
        }

        // setupEditorViews reads document.content, so it must run after the document has been
        // loaded or built above.
        setupEditorViews(v);

        // Kept for onOptionsItemSelected, which wires the translate bar on this view.
        rootView = v;
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (document != null) {
            String content = document.content;
            // The same reset as in the TextWatcher, applied when returning to a document whose
            // content is empty.
            if (content != null && content.equals("")) {
                document.language = app.currentLanguage;
            }
        }
        if (contentEditText != null) {
            // Once the user touches the editor, new scans are inserted at the cursor.
            contentEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Returning false lets the EditText still handle the touch and place its
                    // cursor. This class never sets the application-wide flag back to false, so
                    // insertText keeps replacing the selection from then on.
                    app.CursorMoved = true;
                    return false;
                }
            });
            // Scroll to the end of the document and place the cursor after the last character.
            int scrollAmount = contentScrollView.getChildAt(contentScrollView.getChildCount() - 1).getBottom()
                    + contentScrollView.getPaddingBottom()
                    - (contentScrollView.getScrollY() + contentScrollView.getHeight());
            contentScrollView.smoothScrollBy(0, scrollAmount);
            contentEditText.setSelection(contentEditText.getText().length());
        }
    }

    @Override
    public void onPause() {
        // Playback through the shared SpeechManager is stopped whenever the fragment leaves the
        // foreground.
        stopSpeech();
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        if (speechPlayer != null) {
            // Queued per-scan speech items are dropped once the fragment is detached from its
            // host.
            speechPlayer.clearQueue();
        }
    }

    /**
     * The body layout, the prompt message and the prompt image share one action: hide the prompt,
     * focus the editor and request the soft keyboard.
     */
    private void setupEditorViews(final View v) {
        setNewDocumentClickEnabled(v, true);

        newDocumentMessageView = v.findViewById(R.id.newDocumentMessage);
        newDocumentMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( contentEditText != null ) {
                    hideNewDocumentPrompt(v);
                    contentEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(contentEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        newDocumentImageView = v.findViewById(R.id.newDocumentImage);
        newDocumentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( contentEditText != null ) {
                    hideNewDocumentPrompt(v);
                    contentEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(contentEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // For an empty document the font buttons are INVISIBLE, which keeps their space.
        // hideNewDocumentPrompt makes them visible again.
        if( document.content.equals("")) {
            increaseFontButton.setVisibility(View.INVISIBLE);
            decreaseFontButton.setVisibility(View.INVISIBLE);
        }

        increaseFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored setting, not the editor's current size, is the base. For example, a
                // stored 18 becomes 19 sp and is written back, so the editor and the setting move
                // together.
                float oldSize = Settings.getInstance(getActivity()).getFontSize();
                float newSize=oldSize+1;
                contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,newSize);
                Settings.getInstance(getActivity()).setFontSize(newSize);
            }
        });

        decreaseFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the increase button: a stored 18 becomes 17 sp, which is applied and
                // then stored.
                float oldSize = Settings.getInstance(getActivity()).getFontSize();
                float newSize=oldSize-1;
                contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,newSize);
                Settings.getInstance(getActivity()).setFontSize(newSize);
            }
        });
    }

    /**
     * Wires the speak and share buttons and the two language labels inside the translate bar. It
     * runs each time the translate menu item is chosen, and setOnClickListener replaces the
     * earlier listeners rather than adding to them.
     */
    private void setupTranslateBar(View v) {
        speakButton = v.findViewById(R.id.ivTranslateSpeak);
        if (speakButton != null) {
            speakButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tvTranslatedText = getView().findViewById(R.id.tvTranslatedText);
                    // The label holds the short names written by showLanguagePicker. They are
                    // expanded back here, so "Chinese Si" becomes "Chinese Simplified", and any
                    // other label passes through unchanged.
                    String translatedLanguage = ((TextView)getView().findViewById(R.id.translated_langauge)).getText().toString();
                    switch (translatedLanguage){
                        case "Chinese Si":
                            translatedLanguage="Chinese Simplified";
                            break;
                        case "Chinese Tr":
                            translatedLanguage="Chinese Traditional";
                            break;
                    }

if (tvTranslatedText != null) {
                        String text = tvTranslatedText.getText().toString();

                        // When canAccessToInternet is false, a no-internet toast is shown
                        // instead of speaking.
                        if (!app.canAccessToInternet) {
                            Toast.makeText(getActivity(), getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
                        } else {
                            // Setting the flag first makes onSpeechStatus report the translate
                            // language if speaking fails.
                            speakTranslation = true;
                            speakText(translatedLanguage, text, true);
                        }
                    }


                }
            });
        }

        shareButton = v.findViewById(R.id.ivTranslateShare);
        if (shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tvTranslatedText = getView().findViewById(R.id.tvTranslatedText);
                    if( tvTranslatedText != null && document != null) {
                        // The translated text is shared under the document's name. Nothing is
                        // shared before the document item exists.
                        SharingProvider.getInstance(getActivity()).shareFile(document.name, tvTranslatedText.getText().toString());
                    }
                }
            });
        }

        currentLanguageView = v.findViewById(R.id.current_langauge);
        // Both labels start from the application's languages, not from the document's stored
        // language.
        currentLanguageView.setText(app.currentLanguage);
        translatedLanguageView = v.findViewById(R.id.translated_langauge);
        translatedLanguageView.setText(app.translateLanguage);
        translatedLanguageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(translatedLanguageView != null && currentLanguageView != null) {
                    // The text_line background marks the selected label, and the other label's
                    // background is cleared.
                    currentLanguageView.setBackground(null);
                    translatedLanguageView.setBackgroundResource(R.drawable.text_line);
                }
                // In the portrait orientations only one of the original and translated panes is
                // visible, so picking the target language switches to the translated pane.
                if(currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT){
                    getView().findViewById(R.id.svOriginalText).setVisibility(View.GONE);
                    getView().findViewById(R.id.svTranslatedText).setVisibility(View.VISIBLE);
                }
                // The picker opens in every orientation. Only the pane switch above depends on
                // portrait.
                showLanguagePicker();
            }
        });
        currentLanguageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(translatedLanguageView != null && currentLanguageView != null) {
                    translatedLanguageView.setBackground(null);
                    currentLanguageView.setBackgroundResource(R.drawable.text_line);
                }
                if(currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT){
                    getView().findViewById(R.id.svTranslatedText).setVisibility(View.GONE);
                    getView().findViewById(R.id.svOriginalText).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Enabling installs the tap-to-edit action on the body layout. Disabling removes it, so in
     * translation mode a tap on the body does not open the editor.
     */
    private void setNewDocumentClickEnabled(final View v, boolean enable) {
        if( enable ) {
            bodyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( contentEditText != null ) {
                        hideNewDocumentPrompt(v);
                        contentEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(contentEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        } else {
            bodyLayout.setOnClickListener(null);
        }
    }

    private void stopSpeech() {
        // Stops only the shared SpeechManager. Items in the per-scan speechPlayer queue are left
        // untouched.
        SpeechManager.getInstance(getActivity()).stop();
    }

    // Called when scanner data has been received.
    private void insertText(String text) {

        if (text == null) {
            Log.w(LOG_TAG, "insertText received null string, skipping");
            return;
        }

        if (text.isEmpty()) {
            Log.d(LOG_TAG, "insertText received empty string, treating as space");
            // An empty string becomes a single space, which also skips the hyphen join below.
            text = " ";
        }

        if( !app.CursorMoved ) {
            // Drop a trailing hyphen (and up to three spaces after it) so a word split
            // across scans is joined with the new text.
            String currentString = contentEditText.getText().toString();
            // A single space never trims a trailing hyphen, so separator inserts keep it. For
            // example, an editor holding "inter-  " plus "national" trims three characters to
            // "inter" and gives "international". Four or more spaces after the hyphen are not
            // trimmed.
            if (!text.equals(" ")) {
                if (currentString.endsWith("-")) {
                    currentString = currentString.substring(0, currentString.length() - 1);
                } else if (currentString.endsWith("- ")) {
                    currentString = currentString.substring(0, currentString.length() - 2);
                } else if (currentString.endsWith("-  ")) {
                    currentString = currentString.substring(0, currentString.length() - 3);
                } else if (currentString.endsWith("-   ")) {
                    currentString = currentString.substring(0, currentString.length() - 4);
                }
            }
            // The whole editor is rewritten even when nothing was trimmed. The cursor is then
            // moved past the appended text.
            contentEditText.setText(currentString);
            contentEditText.append(text);

            contentEditText.setSelection(contentEditText.getText().length());
            if (contentScrollView != null) {
                // The full scroll to the bottom is posted to run one second later, rather than
                // straight after the append.
                contentScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 1000);
            }
        } else { // Replace the current selection with the new text.
            // Selection indexes are -1 when the editor has none, so they are clamped to 0. min and
            // max handle a backwards selection: start 10 and end 4 replace characters 4 to 10.
            // Equal indexes simply insert at the cursor.
            int start = Math.max(contentEditText.getSelectionStart(), 0);
            int end = Math.max(contentEditText.getSelectionEnd(), 0);
            contentEditText.getText().replace(Math.min(start, end), Math.max(start, end),
                    text, 0, text.length());
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Kept so the translation code can disable and enable the item later.
        translateMenuItem = menu.findItem(R.id.cmdDocumentTranslate);

        if( translationMode ) {
            // When translation mode is on, toggling here turns it off: online it flips true to
            // false, and offline it is forced false. Each time the menu is prepared therefore
            // leaves translation mode.
            toggleTranslationMode();
        }
    }

    private void showDeleteDialog() {
        if( document == null || listener == null) {
            return;
        }

        // The confirmation message is formatted with the current document name.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ad_delete_document_title)
                .setMessage(String.format(getString(R.string.ad_delete_document_message), document.name))
                .setNegativeButton(R.string.ad_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton(R.string.ad_btn_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Before leaving, queued speech is dropped and the keyboard is hidden.
                        if( speechPlayer!=null )
                            speechPlayer.clearQueue();

                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        // A new document has no row to delete. Auto-save is turned off so that a
                        // later saveDocument does not insert it, and the fragment simply pops off
                        // the back stack.
                        if( documentId == -1 ) {
                            // disable auto-save for the abandoned new document
                            autoSaveEnabled = false;
                            if (getActivity() != null) {
                                FragmentManager fm = ((AppCompatActivity) getActivity()).getSupportFragmentManager();
                                fm.popBackStack();
                            }


                            return;
                        }

                        if( documentId == -1 ) {
                            //for new document created
                            if (getActivity() != null) {
                                FragmentManager fm = ((AppCompatActivity) getActivity()).getSupportFragmentManager();
                                fm.popBackStack();
                            }

                        } else {
                            // Otherwise, existing document
                            if( app.dbScans.deleteDocument(document.documentId) != 1 ) {
                                Toast.makeText(getActivity(), R.string.error_document_delete, Toast.LENGTH_LONG).show();

                            } else {
                                // Go back to document list.
                                if (getActivity() != null) {
                                    FragmentManager fm = ((AppCompatActivity) getActivity()).getSupportFragmentManager();
                                    fm.popBackStack();
                                }
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Uses the document's language when there is one, otherwise the current scan language. Both
     * the speech tag and the locale come from OcrLanguages.
     */
    private void speakScannedText(String text) {
        String lang = (document != null) ? document.language : app.currentLanguage;
        String speakLanguageTag = OcrLanguages.getInstance().getLanguageTag(lang);
        Locale locale = OcrLanguages.getInstance().getLocale(lang);

        if (speechPlayer != null) {
            speechPlayer.addItem(getContext(), text, speakLanguageTag, lang, locale);
            // speak auto TTS
            if (speechPlayer.getQueueSize() == 1) {
                speechPlayer.speakText();
            }
        }
    }

    private void speakText(String language, String text, boolean showErrorForNoVoice) {
        // Passing this fragment as the listener routes the outcome to onSpeechStatus. The flag
        // decides whether a missing voice is reported.
        SpeechManager.getInstance(getContext()).speak(getActivity(), this, text, language, showErrorForNoVoice);
    }

    @Override
    public void onSpeechStatus(SpeechManager.SpeechStatus status) {
        // The language named in the error follows the last speech request: the translate language
        // if speakTranslation was set, otherwise the document language, otherwise the current scan
        // language.
        String language;
        if (speakTranslation) {
            language = app.translateLanguage;
        } else if (document != null) {
            language = document.language;
        } else {
            language = app.currentLanguage;
        }
        speakTranslation = false;
        switch (status) {
            case ErrorInSpeak:
            case NoVoice:
                // ErrorInSpeak and NoVoice both show the same dialog. It is posted through
                // runOnUiThread so it is built on the UI thread whichever thread reports the
                // status. Every other status is ignored.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.ad_speak_language_no_support_title)
                        .setMessage(String.format(getString(R.string.ad_speak_language_no_support_message), language))
                        .setNegativeButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).show();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onSpeechError() {

    }

    private void showLanguagePicker() {
        LanguageUtils.createTranslateLanguageDialog(getActivity(), new LanguageUtils.LanguageDialogListener() {
            @Override
            public void onLanguageSelected(String language) {
                // The two Chinese names are shortened for the label, for example "Chinese
                // Traditional" to "Chinese Tr". The full name is what gets stored with
                // setTransLang.
                String shortName = language;
                switch (language){
                    case "Chinese Simplified":
                        shortName="Chinese Si";
                        break;
                    case "Chinese Traditional":
                        shortName="Chinese Tr";
                        break;
                }
                ((TextView)getView().findViewById(R.id.translated_langauge)).setText(shortName);
                Settings.getInstance(getActivity()).setTransLang(language);
                // The translation is refreshed right after the choice, which re-runs translation
                // when translation mode is on and the device is online.
                updateTranslationView();
            }
        });
    }

    private void startTranslation() {
        // Builds the progress view in code: an indeterminate spinner next to a "translating"
        // label. It goes inside a cancelable dialog.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(50, 40, 50, 40);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        ProgressBar spinner = new ProgressBar(getActivity());
        spinner.setIndeterminate(true);
        layout.addView(spinner);

        TextView tv = new TextView(getActivity());
        tv.setText(getString(R.string.pd_translating));
        tv.setTextColor(Color.BLACK);
        tv.setPadding(30, 0, 0, 0);
        layout.addView(tv);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setView(layout);
        progressDialog = builder.create();
        progressDialog.show();

        // Both language names are turned into tags with OcrLanguages before they are sent.
        String languageFrom = OcrLanguages.getInstance().getLanguageTag(document.language);
        String languageTo = OcrLanguages.getInstance().getLanguageTag(app.translateLanguage);

        Intent intent = new Intent(getActivity(), TranslateService.class);
        ListenerResultReceiver receiver = new ListenerResultReceiver(new Handler());
        // The cast requires the host to be an actDocuments instance, and any other host throws a
        // ClassCastException here. onTranslationResult is the public entry that dismisses this
        // dialog and shows the result.
        receiver.listener = (actDocuments) getActivity();
        intent.putExtra("Receiver", receiver);
        intent.putExtra("LanguageFrom", languageFrom);
        intent.putExtra("LanguageTo", languageTo);
        // The editor text is sent as it is now, including any edits that have not been saved yet.
        intent.putExtra("TextToTranslate", contentEditText.getText().toString());

        getActivity().startService(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items already in the menu, so this fragment's menu replaces them
        // instead of adding to them.
        menu.clear();
        inflater.inflate(R.menu.menu_document_edit, menu);

        // Always show translate in the action bar
        MenuItem translate = menu.findItem(R.id.cmdDocumentTranslate);
        translate.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem ttsEveryScanMenuItem = menu.findItem(R.id.cmdTTSEveryScan);
        ttsEveryScanMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // The icon reflects the current flag, which is false after every new view.
        if (ttsEveryScan==false) {
            ttsEveryScanMenuItem.setIcon(R.drawable.ic_action_tts_off);
        } else {
            ttsEveryScanMenuItem.setIcon(R.drawable.ic_action_tts_on);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every menu action stops current speech first, Settings and Delete included.
        SpeechManager.getInstance(getContext()).stop();

        if (id == R.id.cmdTTSEveryScan) {
            ttsEveryScan = !ttsEveryScan;
            if (ttsEveryScan==false) {
                item.setIcon(R.drawable.ic_action_tts_off);
            } else {
                String ttsEveryScanLanguage;
                if (document != null) {
                    ttsEveryScanLanguage = document.language;
                } else {
                    ttsEveryScanLanguage = app.currentLanguage;
                }

                // Turning auto speech on checks for a voice in the document's language. Without
                // one, a dialog explains the problem, the flag goes back to false and the icon
                // stays "off".
                if (!SpeechManager.getInstance(getContext()).hasVoice(ttsEveryScanLanguage)) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(R.string.ad_speak_language_no_support_title)
                            .setMessage(String.format(getString(R.string.ad_speak_language_no_support_message), ttsEveryScanLanguage))
                            .setNegativeButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                    ttsEveryScan=false;
                } else {
                    item.setIcon(R.drawable.ic_action_tts_on);
                }
            }
            // The queue is cleared on every toggle, so leftover items never play under the new
            // setting.
            if( speechPlayer!=null ) {
                speechPlayer.clearQueue();
            }
            return true;
        }

        // Handle item selection
        if( id == R.id.cmdDocumentTTS ) {
            // Speaking the whole document requires the application's internet flag.
            if (!app.canAccessToInternet) {
                Toast.makeText(getActivity(), getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
            } else {
                String language;
                if (document != null) {
                    language = document.language;
                } else {
                    language = app.currentLanguage;
                }

                if (contentEditText != null) {
                    String text;
                    text = contentEditText.getText().toString();

                    // A failure while reading the document is reported with the document language,
                    // not the translate language.
                    speakTranslation = false;
                    // As in toggleTranslationMode, the font buttons are hidden in translation mode.
                    getView().findViewById(R.id.btnIncreaseFont).setVisibility(app.TranslateViewVisible ? View.GONE : View.VISIBLE);
                    getView().findViewById(R.id.btnDecreaseFont).setVisibility(app.TranslateViewVisible ? View.GONE : View.VISIBLE);

                    speakText(language, text, true);
                }
            }

            return true;
        } else if( id == R.id.cmdDocumentTranslate ) {
            // The translate bar is wired before the internet check, so its listeners are installed
            // even when offline.
            setupTranslateBar(rootView);

            if(!app.canAccessToInternet) {
                Toast.makeText(getActivity(),getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
            } else {
                // Translation mode is toggled only when the editor has text. An empty editor shows
                // a toast and leaves the mode unchanged.
                if(!contentEditText.getText().toString().equals("")) {
                    toggleTranslationMode();
                } else {
                    Toast.makeText(getActivity(),getString(R.string.error_no_text_to_translate), Toast.LENGTH_LONG).show();
                }
            }
            return true;

        } else if( id == R.id.cmdDocumentShare ) {
            // Sharing requires the internet flag. If the default-share check throws, isDefault
            // stays false and the document is shared directly.
            if (app.canAccessToInternet) {
                boolean isDefault = false;
                try {
                    isDefault = DefaultShareAppChecker.isDefaultShareApp(getContext());
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error checking default share app: " + e.getMessage(), e);
                }
                if (!isDefault) {
                    if (contentEditText != null) {
                        SharingProvider.getInstance(getActivity()).shareFile(document.name, contentEditText.getText().toString());
                    }
                } else {
                    // When this app is itself the default share target, an alert is shown first.
                    // The share happens only after the user presses OK.
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(R.string.ad_default_share_app_title)
                            .setMessage(R.string.ad_default_share_app_message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (contentEditText != null) {
                                        SharingProvider.getInstance(getActivity()).shareFile(document.name, contentEditText.getText().toString());
                                    }
                                }
                            })
                            .show();
                }
            } else {
                Toast.makeText(getActivity(),getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
            }
            return true;
        } else if( id == R.id.action_settings ) {
            startActivity(new Intent(getActivity(),SettingsActivity.class));
            return true;
        } else if( id == R.id.cmdDocumentDelete ) {
            showDeleteDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Takes Configuration orientation values. Landscape shows both panes, portrait shows only the
     * translated pane, and any other value leaves them unchanged. Nothing happens if the layout
     * has no original pane.
     */
    public void updateSplitLayout(int orientation) {
        ScrollView originalTextView = getView().findViewById(R.id.svOriginalText);
        if (originalTextView != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getView().findViewById(R.id.svTranslatedText).setVisibility(View.VISIBLE);
                originalTextView.setVisibility(View.VISIBLE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                getView().findViewById(R.id.svTranslatedText).setVisibility(View.VISIBLE);
                originalTextView.setVisibility(View.GONE);
            }
        }
    }

    public void onTranslationResult(String result) {
        // Re-enabling the item ends the disabled state begun by the slide-in animation.
        translateMenuItem.setEnabled(true);
        //close indicator
        if (progressDialog!=null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // The service result passes through HtmlEntityDecoder before it is shown.
        String outputString = HtmlEntityDecoder.getInstance().decode(result);

        TextView tvTranslatedText = getView().findViewById(R.id.tvTranslatedText);
        if( tvTranslatedText != null ) {
            tvTranslatedText.setText(outputString);
        }
    }

    /**
     * Offline, only a toast is shown. Otherwise it does nothing unless translation mode is on. The
     * source language is the document's language, falling back to the current scan language.
     */
    private void updateTranslationView() {
        if(!app.canAccessToInternet){
            Toast.makeText(getActivity(),getString(R.string.error_no_internet_connection), Toast.LENGTH_LONG).show();
        }else if (translationMode){
            String sourceLanguage;
            if(document != null){
                sourceLanguage = document.language;
            } else{
                sourceLanguage = app.currentLanguage;
            }
            String targetLanguage = app.translateLanguage;
            boolean isSameSimplifiedChinese = false;
            // handle two kind of Simplified Chinese
            if ((sourceLanguage.startsWith("Chinese Sim") && targetLanguage.startsWith("Chinese Sim")) ||
                    (sourceLanguage.startsWith("Chinese sim") && targetLanguage.startsWith("Chinese sim")) ||
                    (sourceLanguage.startsWith("Chinese simplified") && targetLanguage.startsWith("Chinese simplified"))) {
                isSameSimplifiedChinese = true;
            }

            // handle two kind of Traditional Chinese
            boolean isSameTraditionalChinese = false;
            if ((sourceLanguage.startsWith("Chinese Tra") && targetLanguage.startsWith("Chinese Tra")) ||
                    (sourceLanguage.startsWith("Chinese tra") && targetLanguage.startsWith("Chinese tra")) ||
                    (sourceLanguage.startsWith("Chinese traditional") && targetLanguage.startsWith("Chinese traditional"))) {
                isSameTraditionalChinese = true;
            }

            boolean isSameLanguage = false;
            // This is a containment test, not equality. For instance, a source "English (UK)"
            // contains a target "English", so the two count as the same language.
            if (sourceLanguage.contains(targetLanguage)) {
                isSameLanguage = true;
            }

            if (!isSameLanguage && !isSameSimplifiedChinese && !isSameTraditionalChinese) {
                String languageTag = OcrLanguages.getInstance().getLanguageTag(sourceLanguage);
                // Translation starts only when the source language has a tag. Otherwise an alert
                // explains this, and closing it leaves translation mode.
                if (languageTag != null) {
                    startTranslation();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(R.string.ad_scan_language_no_translate_title)
                            .setMessage(R.string.ad_scan_language_no_translate_message)
                            .setNegativeButton(R.string.ad_btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    toggleTranslationMode();
                                }
                            }).show();
                }
            } else { // Enable MenuItem of translation
                // For the same language no service call is made. The translated pane just shows
                // the original: the stored content for a saved document, or the editor text for a
                // new one.
                translateMenuItem.setEnabled(true);

                TextView tvTranslatedText = getView().findViewById(R.id.tvTranslatedText);
                if (tvTranslatedText != null) {
                    if( documentId != -1 ) {
                        tvTranslatedText.setText(document.content);
                    } else {
                        tvTranslatedText.setText(contentEditText.getText().toString());
                    }
                }
            }
        }
    }

    /**
     * Flips translation mode when online, or forces it off when offline. It then adjusts the
     * editor tap action, speech, the pane visibility, the translate bar animation and the font
     * buttons to match.
     */
    public void toggleTranslationMode() {
        // When canAccessToInternet is false, translation mode is always forced off. Tapping the
        // body to edit stays enabled.
        if(!app.canAccessToInternet) {
            translationMode = false;
            setNewDocumentClickEnabled(getView(), true);
        } else {
            translationMode = !translationMode;
            setNewDocumentClickEnabled(getView(), !translationMode);
        }

        if( !translationMode ) {
            stopSpeech();
        }

        if( !translationMode ) {
            // When leaving translation mode the translated pane is hidden at once. When entering,
            // it is shown only after the slide-in ends.
            getView().findViewById(R.id.TranslatedText).setVisibility(translationMode ? View.VISIBLE : View.GONE);
        }

        //setup animation
        Animation slidein = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_top);
        slidein.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The item stays disabled from the start of the slide-in until a translation
                // result arrives or a same-language refresh enables it.
                translateMenuItem.setEnabled(false);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The original pane is filled from document.content, brought in step with the
                // editor here, since edits made by hand reach it only on the next save.
                document.content = contentEditText.getText().toString();
                TextView tvOriginalText = getView().findViewById(R.id.tvOriginalText);
                tvOriginalText.setText(document.content);

                getView().findViewById(R.id.TranslatedText).setVisibility(translationMode ? View.VISIBLE : View.GONE);
                // This uses the configuration orientation, whose constants differ from the
                // ActivityInfo values held in currentOrientation.
                int orientation = getResources().getConfiguration().orientation;
                updateSplitLayout(orientation);

                // android translation
                updateTranslationView();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        Animation slideout = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_to_top);
        slideout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
             // Leaving translation mode enables the item again once the bar has slid out.
             translateMenuItem.setEnabled(true);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //Start animation
        getView().findViewById(R.id.TranslateBar).startAnimation(translationMode ? slidein : slideout);
        getView().findViewById(R.id.TranslateBar).setVisibility(translationMode ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.svDocumentContent).setVisibility(translationMode ? View.GONE : View.VISIBLE);

        // app.TranslateViewVisible mirrors translation mode. The TTS menu action reads it to decide
        // whether the font buttons are shown.
        app.TranslateViewVisible = translationMode;
        getView().findViewById(R.id.btnIncreaseFont).setVisibility(translationMode ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.btnDecreaseFont).setVisibility(translationMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Takes the root view explicitly, because appendRecognizedText calls it with getView(). The
     * font buttons are reached through their fields.
     */
    public void hideNewDocumentPrompt(View v) {
        showNewDocumentPrompt =false;
        v.findViewById(R.id.newDocumentMessage).setVisibility(View.GONE);
        v.findViewById(R.id.newDocumentImage).setVisibility(View.GONE);
        v.findViewById(R.id.svDocumentContent).setVisibility(View.VISIBLE);
        increaseFontButton.setVisibility(View.VISIBLE);
        decreaseFontButton.setVisibility(View.VISIBLE);
    }


    /**
     * Public entry for recognized scan text. isSpace marks separator inserts, which skip cleaning,
     * speech, the trailing space and the "nothing recognized" toast. Empty input returns without
     * saving.
     */
    public void appendRecognizedText(String value, boolean isSpace) {
        if (value == null || value.isEmpty()) {
            Log.w(LOG_TAG, "appandStringToDocumentBody received null or empty string, skipping");
            if (getActivity() != null && !isSpace) {
                Toast.makeText(getActivity(), getString(R.string.error_no_text_recognized), Toast.LENGTH_SHORT).show();
            }

            return;
        }

        if( showNewDocumentPrompt ) {
            hideNewDocumentPrompt(getView());
        }

        if( contentEditText != null ) {
            if(!isSpace){
                // Scan text goes through StringUtils.cleanString. If nothing is left afterwards,
                // the whole scan is dropped and nothing is saved.
                String resultingText = StringUtils.cleanString(value);

                if (resultingText != null && !resultingText.isEmpty()) {
                    value = resultingText;
                } else {
                    Log.w(LOG_TAG, "String became null/empty after cleanString, skipping");
                    return;
                }

            }
            // speak auto TTS
            if (ttsEveryScan && !isSpace && !value.isEmpty()) {
                // The cleaned text is spoken before it is inserted, in the document's language.
                speakScannedText(value);
            }

            insertText(value);

            String text;
            // Read after the insert. If the last character is neither a space nor a newline, a
            // space is added for the next scan. For example, an editor holding "hello" becomes
            // "hello ", while text still holds "hello". saveDocument rereads the editor, so the
            // stored content keeps the space.
            text = contentEditText.getText().toString();

            if( text!=null && !text.equals("") && !isSpace) {
                if( !(text.substring(text.length()-1).equals(" ") ||
                        text.substring(text.length()-1).equals("\n")))
                    insertText(" ");
            }

            // An empty editor is saved without counting a scan.
            if( text.equals("")) {
                saveDocument();
            } else {
                //update the number of scan
                if(document!=null){
                    document.content = text;
                    // Every call that reaches this point adds one scan, isSpace calls included.
                    document.scanCount++;

                    saveDocument();
                }

                // In translation mode the original pane is refreshed and translation re-runs on
                // every scan.
                if (translationMode) {
                    TextView tvOriginalText = getView().findViewById(R.id.tvOriginalText);
                    tvOriginalText.setText(text);
                    updateTranslationView();
                }
            }
        }
    }

    /**
     * Returns true only when a write succeeds. It returns false when auto-save is off or there is
     * no application or document. An update succeeds when exactly one row changes, and an insert
     * succeeds when the returned id is not -1.
     */
    public boolean saveDocument() {
        if( autoSaveEnabled ) {
            if (document != null && contentEditText != null) {
                // The editor is the source of truth for content, so a save always stores exactly
                // what is on screen.
                document.content = contentEditText.getText().toString();
            }

            if (app != null) {
                if (document != null) {
                    // If editing exist document, update it
                    if( documentId != -1) {
                        return app.dbScans.updateDocument(documentId, document.name,
                                document.createdAt, document.content, document.scanCount, document.language) == 1;
                    } else {
                        // Add the new document and get the _id for the new document
                        int newId = (int) app.dbScans.insertNewDocument(document.name, document.createdAt,
                                document.content, document.scanCount, document.language);
                        // The returned id is stored even when it is -1, so after a failed insert
                        // the next save tries another insert. For example, an insert returning 42
                        // makes every later save update row 42.
                        documentId = newId;
                        // set new fetched id to document
                        document.documentId = documentId;
                        if (newId != -1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
