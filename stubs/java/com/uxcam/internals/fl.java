package com.uxcam.internals;

/**
 * Stand-in for an internal class of the UXCam session-recording SDK (not served; no session is
 * recorded in this build). A recording task's state.
 */
public class fl {
}
