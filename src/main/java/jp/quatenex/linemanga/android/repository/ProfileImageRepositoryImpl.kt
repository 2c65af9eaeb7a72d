/*
 * Handles the user's profile image through the profile image API, a downloader and local storage.
 * Every local file lives in one "Images" folder found by getImageDirectory, which prefers
 * app-specific external storage when removable media is mounted and falls back to internal
 * storage. Server and file work runs in cold flows on the IO dispatcher, each emitting one value
 * when collected. Downloads and gallery cleanup share profile.jpg, while camera shots use
 * profile_camera.jpg.
 */
package jp.quatenex.linemanga.android.repository

import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.FileNotFoundException
import jp.quatenex.linemanga.android.api.download.Downloader
import jp.quatenex.linemanga.android.api.profile.ProfileImageApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ProfileImageRepositoryImpl(private val profileImageApi: ProfileImageApi, private val downloader: Downloader, private val context: Context) : ProfileImageRepository {
    @Throws(FileNotFoundException::class)
    override fun getProfileImageUri(): Uri = Uri.fromFile(getProfileCameraFile())

    override fun removeProfileImage(): Flow<Unit> = flow {
        profileImageApi.removeProfileIcon()
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    override fun uploadProfileImage(profileFile: File): Flow<String?> = flow {
        val requestFile = profileFile.asRequestBody("image/jpeg".toMediaType())
        val body = MultipartBody.Part.createFormData("media", profileFile.name, requestFile)
        // Emits the thumbnail, or an empty string when the response lacks a result or thumbnail,
        // so null is never emitted here.
        val result = profileImageApi.uploadProfileIcon(body).result?.thumbnail.orEmpty()
        emit(result)
    }.flowOn(Dispatchers.IO)

    override fun deleteProfileImageTempFile(): Flow<Unit> = flow {
        try {
            val galleryPicFile = File(this@ProfileImageRepositoryImpl.getImageDirectory(), "profile.jpg")
            // Both temp files are removed before this flow emits.
            galleryPicFile.delete()
            getProfileCameraFile().delete()
        } catch (e: FileNotFoundException) {}
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    @Throws(FileNotFoundException::class)
    override fun getProfileCameraFile(): File = File(this.getImageDirectory(), "profile_camera.jpg")

    override fun downloadProfileImage(url: String): Flow<File> = flow {
        val file = File(this@ProfileImageRepositoryImpl.getImageDirectory(), "profile.jpg")
        val path = file.toString()
        // The downloader writes to this path, and a new File for the same path is then emitted.
        downloader.downloadFile(url, path)
        emit(File(path))
    }.flowOn(Dispatchers.IO)

    @Throws(FileNotFoundException::class)
    fun getImageDirectory(): File {
        val dir = when {
            // Removable external storage is used only while mounted; otherwise internal storage is
            // used.
            Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && Environment.isExternalStorageRemovable() -> context.getExternalFilesDir(null)
            else -> context.filesDir
        }

        return ensureImageDirectory(dir, false)
    }

    // Falls back once to the internal files directory when the "Images" folder cannot be created.
    @Throws(FileNotFoundException::class)
    fun ensureImageDirectory(dir: File?, isSecondTry: Boolean): File {
        val imageDirectory = File(dir, "Images")
        return when {
            imageDirectory.exists() -> imageDirectory
            imageDirectory.mkdirs() -> imageDirectory
            else -> {
                val filesDir = context.filesDir
                when {
                    // Internal storage itself failed, leaving nothing to fall back to; on the
                    // retry, dir is filesDir, so this branch throws first.
                    dir == filesDir -> throw FileNotFoundException(imageDirectory.absolutePath)
                    isSecondTry -> throw FileNotFoundException(imageDirectory.absolutePath)
                    else -> ensureImageDirectory(filesDir, true)
                }
            }
        }
    }
}
