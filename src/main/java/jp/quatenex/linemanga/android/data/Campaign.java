/*
 * Holds a campaign's description, title, start date and end date. Gson fills them from JSON keys,
 * and the class can also be Java-serialized. The dates are kept as raw strings and never parsed
 * here. equals uses instanceof and, like hashCode, covers all four fields in a null-safe way.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ComposeHelpers;

public class Campaign implements Serializable {
	private static final long serialVersionUID = 1497356179850755861L;
	@SerializedName("description")
	private String description;
	@SerializedName("title")
	private String title;
	@SerializedName("started_on")
	private String startedOn;
	@SerializedName("finished_on")
	private String finishedOn;

	public boolean equals(Object o) {
		if (this == o) return true;
		// Using instanceof means an instance of a subclass can equal a plain Campaign when the
		// four fields match.
		if (!(o instanceof Campaign)) return false;
		Campaign campaign = (Campaign) o;
		return Objects.equals(description, campaign.description) &&
				Objects.equals(title, campaign.title) &&
				Objects.equals(startedOn, campaign.startedOn) &&
				Objects.equals(finishedOn, campaign.finishedOn);
	}

	public String getFinishedOn() {
		return finishedOn;
	}

	public String getStartedOn() {
		return startedOn;
	}

	public String getTitle() {
		return title;
	}

	public int hashCode() {
		return Objects.hash(description, title, startedOn, finishedOn);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFinishedOn(String finishedOn) {
		this.finishedOn = finishedOn;
	}

	public void setStartedOn(String startedOn) {
		this.startedOn = startedOn;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String toString() {
		// The builder ends at the finishedOn label; finishedOn and the closing text are passed
		// separately to ComposeHelpers.buildString.
		return ComposeHelpers.buildString(new StringBuilder("Campaign{description='").append(description)
				.append("', title='").append(title)
				.append("', startedOn='").append(startedOn)
				.append("', finishedOn='"), finishedOn, "'}");
	}
}
