/*
 * Holds the user block of a Menu: a login flag, mUrlPerfil, avatar, messages URL, message count,
 * mNombre and mRol. The fields have package access and no constructor sets them, so mIsLogged
 * starts false, mNumMessages starts at 0 and the Strings start null. Because the flag is a
 * primitive, getIsLogged never returns null, unlike User.getIsLogged.
 */
package net.wellavik.launcher.models;

public class UserMenu {
    boolean mIsLogged;
    String mUrlPerfil;
    String mAvatar;
    String mUrlMessages;
    int mNumMessages;
    String mNombre;
    String mRol;

    public boolean getIsLogged() {
        return mIsLogged;
    }

    public void setIsLogged(boolean isLogged) {
        this.mIsLogged = isLogged;
    }

    public String getUrlPerfil() {
        return mUrlPerfil;
    }

    public void setUrlPerfil(String urlPerfil) {
        this.mUrlPerfil = urlPerfil;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public String getUrlMessages() {
        return mUrlMessages;
    }

    public void setUrlMessages(String urlMessages) {
        this.mUrlMessages = urlMessages;
    }

    public int getNumMessages() {
        return mNumMessages;
    }

    /**
     * Stores any int, negative values included; nothing here checks the value.
     */
    public void setNumMessages(int numMessages) {
        this.mNumMessages = numMessages;
    }

    public String getNombre() {
        return mNombre;
    }

    public void setNombre(String nombre) {
        this.mNombre = nombre;
    }

    public String getRol() {
        return mRol;
    }

    public void setRol(String rol) {
        this.mRol = rol;
    }
}
