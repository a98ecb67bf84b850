// Stand-in for the Play Store's in-app review request (see ReviewManager).
package review;

public class ReviewInfo {
}
