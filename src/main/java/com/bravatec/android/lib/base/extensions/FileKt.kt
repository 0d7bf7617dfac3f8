/*
 * File helpers for deleting off the calling thread, reading the last path segment, and renaming
 * while keeping the extension.
 */
@file:JvmName("FileKt")

package com.bravatec.android.lib.base.extensions

import java.io.File

fun File.deleteFile() {
    if (exists()) {
        // Deletion runs on a new thread, so the file may still exist when deleteFile returns, and
        // errors are only printed.
        Thread {
            try {
                if (this.isDirectory) {
                    if (this.list()?.size == 0) {
                        this.delete()
                    } else {
                        // Children are deleted on this thread first, so the directory is empty at
                        // the next check unless a child could not be removed.
                        this.list()?.let { names ->
                            names.forEach { name ->
                                File(this, name).deleteRecursively()
                            }
                        }
                        if (this.list()?.size == 0) {
                            this.delete()
                        }
                    }
                } else {
                    this.delete()
                }
            } catch (exception: Throwable) {
                exception.printStackTrace()
            }
        }.start()
    }
}

/**
 * Splits on '/' only; a path with no slash yields the whole path.
 */
val File.fileName: String
    get() = this.path.substring(this.path.lastIndexOf("/") + 1)

fun File.rename(newName: String): File {
    // For example, renaming report.pdf with final gives final.pdf in the same parent directory.
    val newFile = File(this.parent, if (this.extension.isEmpty()) newName else "$newName.${this.extension}")
    this.renameTo(newFile)
    return newFile
}
