/*
 * Sends a user feedback report from a background task: doInBackground builds a subject line from
 * the request's topics, tag, source and rating plus the GAID and pro status, appends a device-info
 * block to the message, gathers an optional temporary log file and the attachments mapped to
 * files, then calls the API client between two analytics events. The temporary log file is deleted
 * in a finally block. The Boolean result reaches onPostExecute, which hands it to callback;
 * callback must be set before the task finishes for anyone to hear the result, and onCancelled
 * clears it.
 */
package app.file;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;

import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.FeedbackApiClient;

import app.util2.ScreenUtils;

import account.GaidHelper;
import account.PurchaseCache;
import analytics.Analytics;
import feedback.TempFileManager;
import license.refresh.LicenseManager;
import app.feedback.request.FeedbackRequest;
import app.task.BackgroundAsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.stream.Collectors;

public final class FeedbackSender extends BackgroundAsyncTask {
   /**
    * Read by buildDeviceInfo for its context, so it must be non-null before that call; the
    * constructor and doInBackground both set it.
    */
   public TempFileManager tempFiles;
   public final Context context;
   public final FeedbackApiClient apiClient;
   public Callback callback;

   /** Hears whether the feedback went out. */
   public interface Callback {
      void onFeedbackSent(boolean success);
   }
   @NonNull
   public final FeedbackRequest request;

   /**
    * Only the application context is kept in the field, while the API client is built from the
    * context exactly as passed.
    */
   public FeedbackSender(@NonNull Context context, @NonNull FeedbackRequest request) {
      this.request = request;
      this.context = context.getApplicationContext();
      // Replaced at the start of doInBackground by a manager built on the same context.
      this.tempFiles = new TempFileManager(this.context);
      this.apiClient = new FeedbackApiClient(context);
   }

   @Override
   public final void onPostExecute(Object value) {
      // The cast relies on doInBackground always returning a Boolean.
      Boolean success = (Boolean) value;
      Callback callback = this.callback;
      // A null callback, as after cancellation, means the result is dropped without notice.
      if (callback != null) {
         callback.onFeedbackSent(success);
      }
   }

   @Override
   public final void onCancelled() {
      // The presenter cancels only when its screen went away, so nobody is told.
      this.callback = null;
   }

   @Override
   public final Object doInBackground(Object[] args) {
      FeedbackRequest request = this.request;
      this.tempFiles = new TempFileManager(this.context);
      File logFile = null;
      boolean sent;
      try {
         // Locale.US keeps the timestamp's digits and layout independent of the device locale.
         String time = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(new Date());
         Context context = this.context;
         ScreenUtils.VersionInfo appInfo = ScreenUtils.getVersionInfo(context, context.getPackageName());
         // When version info can't be read, the version slot holds the text null, because string
         // concatenation prints a null reference that way.
         String header = "[SDownloader][" + (appInfo == null ? null : appInfo.versionName) + "][" + time + "]";
         String[] topics = request.topics;
         String subject;
         // Example: topics {"bug","ui"}, tag "player", no source and rating 4 give header +
         // "[bug,ui] - [Tag: player] - [Rate: 4]", followed by the GAID and pro parts. Empty
         // topics give "[Default]" instead, and a rating of 0 or below is left out.
         if (topics.length > 0) {
            subject = header + "[" + TextUtils.join(",", topics) + "]";
         } else {
            subject = header.concat("[Default]");
         }

         if (!TextUtils.isEmpty(request.scene)) {
            subject = subject + " - [Tag: " + request.scene + "]";
         }

         if (!TextUtils.isEmpty(request.source)) {
            subject = subject + " - [Source: " + request.source + "]";
         }

         if (request.rating > 0) {
            subject = subject + " - [Rate: " + request.rating + "]";
         }

         GaidHelper gaidHelper = GaidHelper.getInstance();
         AppContextHolder appContext = AppContext.context;
         gaidHelper.getClass();
         subject = subject + " - [Gaid: " + GaidHelper.getGaid(appContext) + "]";
         // Pro status appears here and again, for pro users, as purchase data in the device block.
         subject = subject + " - [Is Pro: " + LicenseManager.getInstance().isPro() + "]";
         // The log file is created only when the request asks for logs; logFile stays null
         // otherwise, so the finally block skips deletion.
         if (request.uploadLogs) {
            this.tempFiles.prepare();
            logFile = this.tempFiles.createFile();
         } else {
            logFile = null;
         }

         // The contact is forwarded as e-mail or phone number depending on its format
         String contact = request.contact;
         String email;
         String phone;
         // Email is tested first, so a string that matches both patterns counts as email. A string
         // that matches neither leaves both null, yet the raw contact still reaches send as its
         // own argument.
         if (!TextUtils.isEmpty(contact)) {
            if (Patterns.EMAIL_ADDRESS.matcher(contact).matches()) {
               phone = null;
               email = contact;
            } else if (Patterns.PHONE.matcher(contact).matches()) {
               email = null;
               phone = contact;
            } else {
               email = null;
               phone = null;
            }
         } else {
            email = null;
            phone = null;
         }

         ArrayList<File> files = new ArrayList<>();
         if (logFile != null) {
            files.add(logFile);
         }

         // Each attachment Uri goes through UriToFileFunction, which can yield null, so the list
         // may hold null entries and attachment_length counts them too.
         Collection attachments = request.attachments;
         if (attachments != null) {
            files.addAll((Collection) attachments.stream().map(new UriToFileFunction()).collect(Collectors.toList()));
         }

         String message = request.content;
         // A null message stays null and gets no device block; otherwise the block follows after
         // one extra newline.
         String content = message != null ? message + "\n" + this.buildDeviceInfo() : message;

         Analytics analytics = Analytics.getInstance();
         HashMap<String, Object> event = new HashMap<>();
         // An empty topic list is logged as "empty" rather than as an empty string.
         event.put("topics", topics.length > 0 ? TextUtils.join(",", topics) : "empty");
         event.put("source", request.source);
         event.put("tag", request.scene);
         event.put("rate", request.rating);
         event.put("attachment_length", files.size());
         analytics.logEvent("send_feedback", event);
         // send_feedback is logged before the send, so it fires even if send throws;
         // send_feedback_result is logged only after the call returns.
         sent = this.apiClient.send(subject, content, email, phone, contact, files);
         Analytics resultAnalytics = Analytics.getInstance();
         HashMap<String, Object> resultEvent = new HashMap<>();
         resultEvent.put("value1", sent);
         resultAnalytics.logEvent("send_feedback_result", resultEvent);
      } finally {
         // Runs on both return and exception, so the temporary log is deleted whether or not the
         // send completes.
         if (logFile != null) {
            this.tempFiles.delete(logFile);
         }
      }

      return sent;
   }

   /**
    * Builds the text block between two rule lines: the OS release with its SDK level,
    * language_country with display info, brand@model [manufacturer], the GAID and Firebase id, and
    * the purchase JSON and cached purchase data only for pro users. For example, release "14" with
    * SDK 34 gives "OS: 14(34)".
    */
   public final String buildDeviceInfo() {
      StringBuilder builder = new StringBuilder("\n======================= \n");
      TempFileManager tempFiles = this.tempFiles;
      tempFiles.getClass();
      ArrayList<String> lines = new ArrayList<>();
      String release = Build.VERSION.RELEASE;
      lines.add("OS: " + release + "(" + Build.VERSION.SDK_INT + ")");
      String language = Locale.getDefault().getLanguage();
      String country = Locale.getDefault().getCountry();
      Context context = tempFiles.context;
      lines.add("Language: " + language + "_" + country + "(" + ScreenUtils.getDisplayInfo(context) + ")");
      lines.add("Model: " + Build.BRAND + "@" + Build.MODEL + " [" + Build.MANUFACTURER + "]");
      GaidHelper.getInstance().getClass();
      lines.add("GAID: " + GaidHelper.getGaid(context));
      lines.add("FirebaseId: " + GaidHelper.getInstance().getFirebaseId(context));
      if (LicenseManager.getInstance().isPro()) {
         lines.add("Purchase Data: " + LicenseManager.getInstance().getPurchase("default").json.toString());
         PurchaseCache cache = PurchaseCache.getInstance();
         lines.add("Cached Purchase Data: " + cache.prefs.getString(cache.context, "cached_purchase_data", null));
      }

      int size = lines.size();

      for(int i = 0; i < size; ++i) {
         builder.append(lines.get(i));
         builder.append("\n");
      }

      return builder.append("======================= \n").toString();
   }
}
