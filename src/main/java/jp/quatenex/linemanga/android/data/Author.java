/*
 * Holds an author's profile: name, id, profile text and image, and several social or web links.
 * Gson fills the fields from snake_case JSON keys, and the class can also be Java-serialized.
 * equals and hashCode both cover all eight string fields in the same order and are null-safe, so
 * equal authors always hash alike.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ComposeHelpers;

public class Author implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 8045955897952848716L;
	@SerializedName("profile_text")
	private String profileText;
	@SerializedName("name")
	private String name;
	@SerializedName("id")
	private String id;
	@SerializedName("profile_image")
	private String profileImage;
	/**
	 * The JSON key is fixed by the annotation, so renaming this field or its accessors does not
	 * change which key is read.
	 */
	@SerializedName("twitter")
	private String xCorp;
	@SerializedName("homepage")
	private String homepage;
	@SerializedName("facebook")
	private String facebook;
	@SerializedName(value = "lineat")
	private String lineat;

	public boolean equals(Object o) {
		if (this == o) return true;
		// Using instanceof instead of getClass lets an instance of a subclass equal a plain Author
		// when all eight fields match.
		if (!(o instanceof Author)) return false;
		Author author = (Author) o;
		return Objects.equals(profileText, author.profileText) &&
				Objects.equals(name, author.name) &&
				Objects.equals(id, author.id) &&
				Objects.equals(profileImage, author.profileImage) &&
				Objects.equals(xCorp, author.xCorp) &&
				Objects.equals(homepage, author.homepage) &&
				Objects.equals(facebook, author.facebook) &&
				Objects.equals(lineat, author.lineat);
	}

	public String getFacebook() {
		return facebook;
	}

	public String getHomepage() {
		return homepage;
	}

	public String getId() {
		return id;
	}

	public String getLineat() {
		return lineat;
	}

	public String getName() {
		return name;
	}

	public String getProfileImage() {
		return profileImage;
	}

	public String getProfileText() {
		return profileText;
	}

	public String getXCorp() {
		return xCorp;
	}

	public int hashCode() {
		return Objects.hash(profileText, name, id, profileImage, xCorp, homepage, facebook, lineat);
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLineat(String lineat) {
		this.lineat = lineat;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}

	public void setProfileText(String profileText) {
		this.profileText = profileText;
	}

	public void setXCorp(String xCorp) {
		this.xCorp = xCorp;
	}

	public String toString() {
		// The builder covers every field up to the lineat label; lineat and the closing text are
		// passed to ComposeHelpers.buildString on their own.
		return ComposeHelpers.buildString(new StringBuilder("Author{profileText='").append(profileText)
				.append("', name='").append(name)
				.append("', id='").append(id)
				.append("', profileImage='").append(profileImage)
				.append("', xCorp='").append(xCorp)
				.append("', homepage='").append(homepage)
				.append("', facebook='").append(facebook)
				.append("', lineat='"), lineat, "'}");
	}
}
