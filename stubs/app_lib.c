/* Stand-in for the app's native core (app_lib), which is not in this repository: it prints each
 * message that Ipc hands on, with its web view id, to stderr. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_net_evravia_cjlu_cp_Ipc_ipc(JNIEnv *env, jobject self, jstring id, jstring message) {
    const char *idChars = (*env)->GetStringUTFChars(env, id, NULL);
    const char *messageChars = (*env)->GetStringUTFChars(env, message, NULL);
    fprintf(stderr, "ipc [%s]: %s\n", idChars, messageChars);
    (*env)->ReleaseStringUTFChars(env, message, messageChars);
    (*env)->ReleaseStringUTFChars(env, id, idChars);
}
