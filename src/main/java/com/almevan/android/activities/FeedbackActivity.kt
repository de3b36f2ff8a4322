/*
 * Collects a feedback report. The user toggles one or more issue-type labels, writes a
 * description, may pick an image, and submits. Submit checks the input, shows a loading dialog,
 * then on an IO coroutine gets an unused concern ID from Firestore and builds a UserConcerns
 * record with the device brand, model and OS release. addUserRaisedConcernWithProof uploads the
 * picked image to Firebase Storage under that ID when one exists. Then updateUserConcern writes
 * the record, and its callback runs on the main dispatcher to close the dialog, toast and finish.
 * raisedIssuesDataList is the selection shared by the toggles and submit.
 */
package com.almevan.android.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.almevan.android.R
import com.almevan.android.databinding.ActivityFeedbackBinding
import com.almevan.android.dialogs.DialogLoading
import com.almevan.android.model.bo.UserConcerns
import com.almevan.android.model.constants.Constants
import com.almevan.android.utils.RandomIDGetter
import com.almevan.android.utils.changeStatusBarClr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * The screen's state lives in the fields below and is changed only by the click handlers and the
 * picker result.
 */
class FeedbackActivity : BaseActivity() {
    lateinit var binding: ActivityFeedbackBinding
    /**
     * Set by onActivityResult from the picker; while null, submission skips the Storage upload and
     * writes the record directly.
     */
    var userConcernedScreenshotUri: Uri? = null
    /**
     * Holds the displayed text of each toggled label, each at most once; this same list instance
     * becomes userConcernType in the submitted record.
     */
    var raisedIssuesDataList = arrayListOf<String>()
    /**
     * Read by getConcernID to test candidate IDs; updateUserConcern opens the same collection on
     * its own.
     */
    val dbConcerns = Firebase.firestore.collection(Constants.WIFI_LINK_CONCERNS)
    private var dialogLoading: DialogLoading? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        changeStatusBarClr(isLight = true)
        // Pads the root by the system-bar insets so content is not drawn under the status or
        // navigation bar; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)!!) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        // Each label toggles by its text: a first tap adds it and highlights it, a second removes
        // it and restores it. Example: tap crash, tap poor quality gives [crash, poor quality];
        // tapping crash again gives [poor quality].
        binding.tvAppCrashView.setOnClickListener {
            val markedIssue = binding.tvAppCrashView.text.toString()
            if (!raisedIssuesDataList.contains(markedIssue)) {
                raisedIssuesDataList.add(markedIssue)
                enableDisableIssueView(binding.tvAppCrashView, true)
            } else {
                raisedIssuesDataList.remove(markedIssue)
                enableDisableIssueView(binding.tvAppCrashView, false)
            }
        }
        binding.tvFileProcessingView.setOnClickListener {
            val markedIssue = binding.tvFileProcessingView.text.toString()
            if (!raisedIssuesDataList.contains(markedIssue)) {
                raisedIssuesDataList.add(markedIssue)
                enableDisableIssueView(binding.tvFileProcessingView, true)
            } else {
                raisedIssuesDataList.remove(markedIssue)
                enableDisableIssueView(binding.tvFileProcessingView, false)
            }
        }
        binding.tvPoorQualityView.setOnClickListener {
            val markedIssue = binding.tvPoorQualityView.text.toString()
            if (!raisedIssuesDataList.contains(markedIssue)) {
                raisedIssuesDataList.add(markedIssue)
                enableDisableIssueView(binding.tvPoorQualityView, true)
            } else {
                raisedIssuesDataList.remove(markedIssue)
                enableDisableIssueView(binding.tvPoorQualityView, false)
            }
        }
        binding.tvOthersView.setOnClickListener {
            val markedIssue = binding.tvOthersView.text.toString()
            if (!raisedIssuesDataList.contains(markedIssue)) {
                raisedIssuesDataList.add(markedIssue)
                enableDisableIssueView(binding.tvOthersView, true)
            } else {
                raisedIssuesDataList.remove(markedIssue)
                enableDisableIssueView(binding.tvOthersView, false)
            }
        }
        binding.tvSuggestionView.setOnClickListener {
            val markedIssue = binding.tvSuggestionView.text.toString()
            if (!raisedIssuesDataList.contains(markedIssue)) {
                raisedIssuesDataList.add(markedIssue)
                enableDisableIssueView(binding.tvSuggestionView, true)
            } else {
                raisedIssuesDataList.remove(markedIssue)
                enableDisableIssueView(binding.tvSuggestionView, false)
            }
        }

        binding.clSubmit.setOnClickListener {
            // Checks run in order: an issue type first, then the description, so only one toast
            // shows per tap.
            if (raisedIssuesDataList.isEmpty()) {
                Toast.makeText(this, "Please select the issue type", Toast.LENGTH_SHORT).show()
            } else if (binding.edContent.text?.length == 0) {
                Toast.makeText(
                    this,
                    "Please write the issues which you are facing so we can fix at the earliest",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val description = binding.edContent.text?.trim().toString()
                showLoadingDialog()
                // The work runs off the main thread because getConcernID waits on Firestore reads;
                // the dialog was already shown on the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val concernID = getConcernID()
                    // Brand and model are joined with a single space.
                    val deviceName = "${Build.BRAND} ${Build.MODEL}"
                    val androidVersion = Build.VERSION.RELEASE
                    val userConcerns = UserConcerns(
                        userConcernID = concernID,
                        userConcernDetail = description,
                        deviceModel = deviceName,
                        deviceOSVersion = androidVersion,
                        userConcernType = raisedIssuesDataList
                    )
                    // The Boolean passed to the callback is ignored here; the callback runs on
                    // Dispatchers.Main, set by updateUserConcern, which the Toast and finish need.
                    addUserRaisedConcernWithProof(userConcernedScreenshotUri, userConcerns) {
                        dismissLoadingDialog()
                        Toast.makeText(
                            this@FeedbackActivity,
                            "Your Concerns Noted Successfully",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                }
            }
        }
        // Opens the system picker for images; request code 1001 is what onActivityResult matches.
        binding.btnAttachPhoto.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.action = Intent.ACTION_GET_CONTENT
            intent.type = "image/*"
            // Multiple selection is allowed, yet only the single URI in data.data is read back.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, 1001)
        }
    }

    private fun showLoadingDialog() {
        // Each call creates a new dialog; the field keeps the latest one, so dismissLoadingDialog
        // closes that one.
        dialogLoading = DialogLoading(this, getString(R.string.loading))
        dialogLoading?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogLoading?.show()
    }

    internal fun dismissLoadingDialog() {
        // Does nothing when no dialog was ever shown.
        dialogLoading?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a missing intent leaves any earlier URI in place.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                1001 -> {
                    userConcernedScreenshotUri = data.data
                }
            }
        }
    }

    /**
     * Saves the record, first attaching a screenshot URL when an image URI is given. Every path
     * ends in updateUserConcern, so the callback fires through it.
     */
    internal fun addUserRaisedConcernWithProof(
        uri: Uri?,
        userConcerns: UserConcerns,
        onEnableDisableLoading: ((Boolean) -> Unit)? = null
    ) {
        try {
            // Non-null only when a URI exists; in that case the write happens inside the upload
            // listeners rather than at the check below.
            val uploadTask = if (uri != null) {
                val firebaseStorage = FirebaseStorage.getInstance()
                val fileRef = firebaseStorage
                    .reference
                    .child("usersConcerns/${userConcerns.userConcernID}")
                // When the upload fails, the record is still written, without a screenshot.
                fileRef.putFile(uri).addOnFailureListener {
                    updateUserConcern(userConcerns) {
                        onEnableDisableLoading?.invoke(it)
                    }
                }.addOnSuccessListener {
                    // After a successful upload, the download URL is fetched and stored on the
                    // record before the write.
                    fileRef.downloadUrl.addOnSuccessListener {
                        val url = it.toString()
                        userConcerns.userConcernScreenshot = url
                        updateUserConcern(userConcerns) {
                            onEnableDisableLoading?.invoke(it)
                        }
                    }
                }
            } else {
                null
            }
            // With no image, the record is written straight away.
            if (uploadTask == null) {
                updateUserConcern(userConcerns) {
                    onEnableDisableLoading?.invoke(it)
                }
            }
        } catch (ex: Exception) {
            // An exception thrown while starting the upload falls back to a plain write, so the
            // dialog can still close.
            updateUserConcern(userConcerns) {
                onEnableDisableLoading?.invoke(it)
            }
        }
    }

    /**
     * Writes the record under its concern ID with set, replacing any document already at that ID.
     */
    internal fun updateUserConcern(
        userConcerns: UserConcerns,
        onEnableDisableLoading: ((Boolean) -> Unit)? = null
    ) {
        val dbUserConcerns = Firebase.firestore.collection(Constants.WIFI_LINK_CONCERNS)
        dbUserConcerns.document(userConcerns.userConcernID)
            .set(userConcerns)
            .addOnSuccessListener {
                // Both outcomes pass false on the main dispatcher, so the caller's UI work runs on
                // the main thread either way.
                CoroutineScope(Dispatchers.Main).launch {
                    onEnableDisableLoading?.invoke(false)
                }
            }.addOnFailureListener {
                CoroutineScope(Dispatchers.Main).launch {
                    onEnableDisableLoading?.invoke(false)
                }
            }
    }

    // Generates IDs until one is found that no stored concern uses yet; when the check cannot be
    // read, the next ID is used unchecked
    internal suspend fun getConcernID(): String {
        return withContext(Dispatchers.IO) {
            try {
                val concernId = RandomIDGetter().getRandomConcernID(8).toString()
                // A failed read throws from await and lands in the catch below.
                val document = dbConcerns.document(concernId).get().await()
                // An ID counts as free when the read succeeds and the document has no data. A null
                // document or an existing one retries with a fresh ID.
                if (document == null) {
                    // Each retry calls this function again, nesting another withContext and
                    // another read, until a free ID turns up.
                    getConcernID()
                } else if (document.data == null) {
                    concernId
                } else {
                    getConcernID()
                }
            } catch (ex: Exception) {
                // The read failed (e.g. offline), so the check cannot be made: a fresh ID is used
                // unchecked rather than retrying without end.
                RandomIDGetter().getRandomConcernID(8).toString()
            }
        }
    }

    /**
     * Active labels get an orange tint with white text, and inactive ones a white tint with black
     * text. With no background, the tint is skipped but the text colour still changes.
     */
    private fun enableDisableIssueView(view: TextView, isActive: Boolean) {
        if (isActive) {
            view.background?.setTint(ContextCompat.getColor(this, R.color.appOrange))
            view.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            view.background?.setTint(ContextCompat.getColor(this, R.color.white))
            view.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
    }
}
