/*
 * Declares how the profile image is stored locally, cleaned up, removed from, uploaded to and
 * downloaded from the server, mostly as flows.
 */
package jp.quatenex.linemanga.android.repository

import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.Flow

interface ProfileImageRepository {
    fun getProfileImageUri(): Uri
    fun removeProfileImage(): Flow<Unit>
    fun uploadProfileImage(profileFile: File): Flow<String?>
    fun deleteProfileImageTempFile(): Flow<Unit>
    fun getProfileCameraFile(): File
    fun downloadProfileImage(url: String): Flow<File>
}
