/*
 * Stand-in for the game's native side (the cocos2d-x game is the host, not rebuilt): implements
 * QSDKObserver's native methods by logging what the game is told through android.util.Log
 * (tag "Game").
 */
#include <jni.h>
#include <stdio.h>

static void game_log(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "Game"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_privolin_game_utils_sdk_QSDKObserver_onLoginNotify(JNIEnv *env, jobject self, jint code, jstring msg)
{
	char text[512];
	const char *chars = (*env)->GetStringUTFChars(env, msg, NULL);
	snprintf(text, sizeof(text), "onLoginNotify code=%d msg=%s", (int) code, chars);
	(*env)->ReleaseStringUTFChars(env, msg, chars);
	game_log(env, text);
}

JNIEXPORT void JNICALL Java_com_privolin_game_utils_sdk_QSDKObserver_onLogoutNotify(JNIEnv *env, jobject self, jint code)
{
	char text[64];
	snprintf(text, sizeof(text), "onLogoutNotify code=%d", (int) code);
	game_log(env, text);
}
