// Stand-in for the Play Store's in-app review client: the request and the flow both succeed at once.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        // No review card is shown; the task simply succeeds.
        return new Task<>(null, null);
    }
}
