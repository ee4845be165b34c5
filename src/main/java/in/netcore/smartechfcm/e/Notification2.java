/*
 * Holds the content of one notification, filled in through the nested builder: title, text, image,
 * tap intent, channel, priority, sound, footer and a list of carousel entries. Each builder setter
 * stores one value and returns the builder, so calls can be chained. build() passes the builder to
 * the constructor, which copies each builder field into the matching public field. Fields that
 * were never set keep their defaults: null for objects and 0 for priority.
 */
package in.netcore.smartechfcm.e;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.net.Uri;

import in.netcore.smartechfcm.k.ActionButton;

import java.util.ArrayList;

public class Notification2 {
        public PendingIntent intent;
        public String text;
        public String title ;
        public String channel;
        public Bitmap image = null;
        public int priority = 0;
        public String sound;
        public String footer;
        public ArrayList<ActionButton> carouselItems;
        /**
         * Reads the builder's package-private fields directly; the carousel list is the same
         * object the builder held, so changes made inside that list show up in both.
         */
        public Notification2(NotificationBuilder b){
            image = b.image;
            intent = b.intent;
            title = b.title;
            text = b.text;
            Uri soundUri = b.uri;
            channel = b.channel;
            priority = b.priority ;
            sound = b.sound;
            footer = b.footer;
            carouselItems = b.carouselItems;
        }
        public static class NotificationBuilder {
            PendingIntent intent;
            String text;
            String title ;
            String channel ;
            Bitmap image = null;
            int priority = 0;
            Uri uri;
            String sound;
            String footer;
            ArrayList<ActionButton> carouselItems;

            public NotificationBuilder setPriority(int priority) {
                this.priority = priority;
                return this;
            }

            public NotificationBuilder setIntent(PendingIntent intent) {
                this.intent = intent;
                return this;
            }

            public NotificationBuilder setImage(Bitmap image) {
                this.image = image;
                return this;
            }

            public NotificationBuilder setUri(Uri soundUri) {
                this.uri = soundUri;
                return this;
            }


            public NotificationBuilder setTitle(String title) {
                this.title = title;
                return this;
            }

            public NotificationBuilder setCarouselItems(ArrayList<ActionButton> carouselItems){
                this.carouselItems =carouselItems;
                return this;
            }
            /**
             * Each call makes a new instance, so one builder can produce several notifications;
             * later setter calls do not change notifications already built, apart from changes
             * made inside the shared carousel list.
             */
            public Notification2 build(){
                return new Notification2(this);
            }

            public NotificationBuilder setText(String text) {
                this.text = text;
                return this;
            }

            public NotificationBuilder setFooter(String footer) {
                this.footer = footer;
                return this;
            }

            public NotificationBuilder setChannel(String channel) {
                this.channel = channel;
                return this;
            }

            public NotificationBuilder setSound(String sound) {
                this.sound = sound;
                return this;
            }
        }
    }
