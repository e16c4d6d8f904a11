/*
 * The animations AnimationHelper.Composer.playOn knows; any type other than the two slides fades
 * in.
 */
package app.anim;

/** The view animations the app plays. */
public enum AnimationType {
    FadeIn,
    SlideInUp,
    SlideOutDown
}
