package com.lorberix.mea.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Html;

import java.util.ArrayList;
import java.util.List;

/**
 * Add any extra package & support info if we know their parameters
 * <p/>
 * General rule:
 * if package info is not in enum add knownPackages section
 */
public final class MTSShareIntentHelper {

    private String title;
    private String mimeType;
    private Uri attachment;
    private String text;
    private String htmlText;
    private String subject;
    private String[] emails;
    private String twitterText;
    private String facebookText;
    private boolean includeUnmatched;
    private List<AppType> targetTypes;

    /**
     * Please use the builder to create an instance
     *
     * @param builder the builder
     */
    private MTSShareIntentHelper(Builder builder) {
        this.title = builder.title;
        this.mimeType = builder.mimeType;
        this.text = builder.text;
        this.emails = null;
        this.htmlText = null;
        this.subject = null;
        this.twitterText = null;
        this.facebookText = null;
        this.includeUnmatched = false;
        this.targetTypes = builder.targetTypes;
        this.attachment = builder.attachment;
    }

    /**
     * Creates a {@link android.content.Intent} that can be started to launch a sharing chooser based on the
     * specified parameters.
     *
     * @param context
     * @return the chooser intent
     * @throws NoAppForShareException
     */
    public Intent createChooser(Context context) throws NoAppForShareException {
        // One send intent per matching activity is built below, each pinned to its package, so
        // every target gets text tailored to its AppType.
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent tempIntent = new Intent(Intent.ACTION_SEND);
        tempIntent.setType(mimeType != null ? mimeType : "text/plain");

        // Resolves with the same MIME type the per-app intents use, so only apps that accept that
        // type are listed.
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(tempIntent, 0);
        if (resInfos != null && !resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                String targetShare = resInfo.activityInfo.packageName;

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType(mimeType != null ? mimeType : "text/plain");

                try {
                    // Throws IllegalArgumentException for packages not in KnownPackages; the catch
                    // below handles those apps.
                    KnownPackages knownPackages = KnownPackages.fromPackageName(targetShare);

                    boolean shouldAddApp = true;

                    // Attachment and recipients are set before the switch so every known app type
                    // gets them, even ones later dropped.
                    if (attachment != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, attachment);
                    }

                    if (emails != null) {
                        intent.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
                    }

                    // For every type, an empty targetTypes means no filter; otherwise only listed
                    // types are kept.
                    switch (knownPackages.appType) {
                        case TWITTER:
                            if (targetTypes.isEmpty() || targetTypes.contains(AppType.TWITTER)) {
                                intent.putExtra(Intent.EXTRA_TEXT, twitterText != null ? twitterText : text);
                            } else {
                                shouldAddApp = false;
                            }
                            break;
                        case FACEBOOK:
                            if (targetTypes.isEmpty() || targetTypes.contains(AppType.FACEBOOK)) {
                                addFacebookText(intent);
                            } else {
                                shouldAddApp = false;
                            }
                            break;
                        case MAIL:
                            if (targetTypes.isEmpty() || targetTypes.contains(AppType.MAIL)) {
                                // Mail apps get "text/html" in place of the shared MIME type, so
                                // an attachment's image type is replaced here.
                                intent.setType("text/html");
                                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                                intent.putExtra(Intent.EXTRA_TEXT,
                                        htmlText != null ? Html.fromHtml(htmlText) : text);
                            } else {
                                shouldAddApp = false;
                            }
                            break;
                        case MESSAGING:
                            if (targetTypes.isEmpty() || targetTypes.contains(AppType.MESSAGING)) {
                                intent.putExtra(Intent.EXTRA_TEXT, text);
                            } else {
                                shouldAddApp = false;
                            }
                            break;
                        case SOCIAL:
                            if (targetTypes.isEmpty() || targetTypes.contains(AppType.SOCIAL)) {
                                addFacebookText(intent);
                            } else {
                                shouldAddApp = false;
                            }
                            break;
                        case OTHER:
                            if (targetTypes.isEmpty() || targetTypes.contains(AppType.OTHER)) {
                                addSubjectAndText(intent);
                            } else {
                                shouldAddApp = false;
                            }
                            break;
                    }

                    if (!shouldAddApp) {
                        // A null intent is skipped at the add step below, removing the app from
                        // the chooser.
                        intent = null;
                    }
                } catch (IllegalArgumentException ex) {
                    // Unknown packages are left out unless includeUnmatched is set, and the
                    // constructor always sets it to false.
                    if (!includeUnmatched) {
                        continue;
                    }
                    addSubjectAndText(intent);
                }

                if (intent != null) {
                    intent.setPackage(targetShare);
                    targetedShareIntents.add(intent);
                }
            }
        }


        // With no targets there is nothing to hand to the chooser, so the caller must handle this
        // exception.
        if (targetedShareIntents.size() == 0) {
            throw new NoAppForShareException();
        } else {
            // The first intent becomes the chooser's main target and the rest go in as initial
            // intents; e.g. 4 matches give 1 main plus 3 extra.
            Intent chooserIntent =
                    Intent.createChooser(targetedShareIntents.remove(0), title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
            return chooserIntent;
        }
    }

    /**
     * Adds the facebook specific text to the share intent, or the normal text if it is not set.
     *
     * @param intent the Intent
     */
    private void addFacebookText(Intent intent) {
        intent.putExtra(Intent.EXTRA_TEXT, facebookText != null ? facebookText : text);
    }

    /**
     * Adds the extra subject and text parameter for the sharing ({@link Intent#EXTRA_SUBJECT}
     * and {@link Intent#EXTRA_TEXT}).
     *
     * @param intent the Intent
     */
    private void addSubjectAndText(Intent intent) {
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
    }

    /**
     * Builder for the {@link MTSShareIntentHelper}.
     */
    public static class Builder {
        /**
         * Required. Used as chooser title. You can use localized string.
         */
        private String title;
        /**
         * If not set defaults to "text/plain"
         */
        private String mimeType;
        /**
         * If you want to share with image for example. If not set share intent will contain only plain text.
         */
        private Uri attachment;
        /**
         * Type of target apps. If specified, only apps of these types are offered.
         */
        private List<AppType> targetTypes;
        /**
         * Required. The normal text. This will be used if any one of the other text fields are not set.
         */
        private String text;

        /**
         * Title and text are required; targetTypes starts empty, which offers every known app
         * type.
         */
        public Builder(String title, String text) {
            this.title = title;
            this.text = text;
            this.targetTypes = new ArrayList<AppType>();
        }

        public Builder attachImage(String imagePath) {
            // An attachment forces the type to "image/png" whatever the file is, and this type
            // also drives the app query.
            this.mimeType = "image/png";
            this.attachment = Uri.parse(imagePath);
            return this;
        }

        public MTSShareIntentHelper build() {
            return new MTSShareIntentHelper(this);
        }
    }


    public enum AppType {TWITTER, FACEBOOK, MAIL, MESSAGING, SOCIAL, OTHER}

    public static class NoAppForShareException extends Exception {
    }

    /**
     * Add any extra package info if we know their parameters
     */
    private enum KnownPackages {
        /* TWITTER based apps */
        TWITTER("com.twitter.android", AppType.TWITTER),
        TWEETCASTER("com.handmark.tweetcaster", AppType.TWITTER),
        PLUME("com.levelup.touiteur", AppType.TWITTER),
        TWEETCASTER_PRO("com.handmark.tweetcaster.premium", AppType.TWITTER),
        CARBON("com.dotsandlines.carbon", AppType.TWITTER),
        FALCON_WIDGET("com.jv.falcon", AppType.TWITTER),
        FALCON_PRO("com.jv.falcon.pro", AppType.TWITTER),
        TWEETLANES("com.tweetlanes.android", AppType.TWITTER),

        /* Facebook based apps */
        FACEBOOK("com.facebook.katana", AppType.FACEBOOK),
        SEESMIC("com.seesmic", AppType.FACEBOOK),
        HOOTSUITE("com.hootsuite.droid.full", AppType.FACEBOOK),
        FRIENDCASTER_PRO("uk.co.senab.blueNotify", AppType.FACEBOOK),
        FRIENDCASTER("uk.co.senab.blueNotifyFree", AppType.FACEBOOK),
        FAST("app.fastfacebook.com", AppType.FACEBOOK),
        FAST_PRO("app.fastpro.com", AppType.FACEBOOK),

        /*Mail based apps*/
        GMAIL("com.google.android.gm", AppType.MAIL),
        EMAIL("com.google.android.email", AppType.MAIL),
        ENHANCEDEMAIL("com.qs.enhancedemail", AppType.MAIL),
        AQUA("org.kman.AquaMail", AppType.MAIL),
        K9("com.fsck.k9", AppType.MAIL),

        /*Social apps*/
        LINKEDIN("com.linkedin.android", AppType.SOCIAL),
        GOOGLE_PLUS("com.google.android.apps.plus", AppType.SOCIAL),
        FRIENDSTREAM("com.htc.friendstream", AppType.SOCIAL),
        VKONTAKTE("com.vkontakte.android", AppType.SOCIAL),

        /*Messaging based apps*/
        SKYPE("com.skype.raider", AppType.MESSAGING),
        SMS_MMS("com.android.mms", AppType.MESSAGING),
        HANGOUT("com.google.android.talk", AppType.MESSAGING),
        WHATSAPP("com.whatsapp", AppType.MESSAGING),
        Viper("com.viber.voip", AppType.MESSAGING),

        /*Other non related ones*/
        BARCODESCANNER("com.google.zxing.client.android", AppType.OTHER),
        BLUETOOTH("com.android.bluetooth", AppType.OTHER);

        private String packageName;
        private AppType appType;

        KnownPackages(String packageName, AppType appType) {
            this.packageName = packageName;
            this.appType = appType;
        }

        public static KnownPackages fromPackageName(String packageName) {
            if (packageName != null) {
                for (KnownPackages knownPackage : KnownPackages.values()) {
                    // The match ignores case, and the first enum constant in declaration order
                    // wins.
                    if (packageName.equalsIgnoreCase(knownPackage.packageName)) {
                        return knownPackage;
                    }
                }
            }
            // Also thrown for a null name, so callers must treat this exception as "not a known
            // app".
            throw new IllegalArgumentException();
        }
    }
}
