/* Stand-in for the app's native library: returns the privacy-policy address from the environment variable PRIVACY_POLICY_URL, or an empty string when unset. */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_lorleria_easypiano_music_songs_tools_zone_Splash_stringShiningJNIPrivacy(JNIEnv *env, jclass clazz) {
    const char *url = getenv("PRIVACY_POLICY_URL");
    return (*env)->NewStringUTF(env, url != NULL ? url : "");
}
