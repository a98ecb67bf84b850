// Stand-in for the Play Store's in-app review request (see ReviewManager).
package com.google.android.play.core.review;

public class ReviewInfo {
}
