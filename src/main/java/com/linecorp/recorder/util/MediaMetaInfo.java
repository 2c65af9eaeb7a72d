/*
 * Plain mutable holder for media metadata, with public fields and a toString that prints every
 * field as name='value'. The boxed Integer, Long and Float fields stay null when a value is
 * unknown, while hasAudio and hasVideo default to false.
 */
package com.linecorp.recorder.util;

public class MediaMetaInfo {
    public boolean hasAudio;
    public boolean hasVideo;
    public String mimeType;
    public String title;
    public String album;
    public String albumArtist;
    public String artist;
    public String author;
    public String writer;
    public Integer totalBitRate;
    public Integer videoAvgBitRate;
    public Integer audioAvgBitRate;
    /**
     * Track numbers, disc numbers, years and track counts are kept as strings, unparsed.
     */
    public String cdTrackNumber;
    public String compilation;
    public String composer;
    public String date;
    public String year;
    public String discNumber;
    /**
     * Boxed so that an absent duration can be told apart from zero.
     */
    public Long   duration;
    public String genre;
    public String location;
    public String numberOfTracks;
    public Integer videoWidth;
    public Integer videoHeight;
    public Integer videoRotation;
    public Float capturedFps;

    @Override
    public final String toString() {
        return "MediaMetaInfo{" +
                "hasAudio='" + hasAudio + '\'' +
                ", hasVideo='" + hasVideo + '\'' +
                ", mieType='" + mimeType + '\'' +
                ", title='" + title + '\'' +
                ", album='" + album + '\'' +
                ", albumArtist='" + albumArtist + '\'' +
                ", artist='" + artist + '\'' +
                ", author='" + author + '\'' +
                ", writer='" + writer + '\'' +
                ", totalBitRate='" + totalBitRate + '\'' +
                ", videoAvgBitRate='" + videoAvgBitRate + '\'' +
                ", audioAvgBitRate='" + audioAvgBitRate + '\'' +
                ", cdTrackNumber='" + cdTrackNumber + '\'' +
                ", compilation='" + compilation + '\'' +
                ", composer='" + composer + '\'' +
                ", date='" + date + '\'' +
                ", year='" + year + '\'' +
                ", discNumber='" + discNumber + '\'' +
                ", duration='" + duration + '\'' +
                ", genre='" + genre + '\'' +
                ", location='" + location + '\'' +
                ", numberOfTracks='" + numberOfTracks + '\'' +
                ", videoWidth='" + videoWidth + '\'' +
                ", videoHeight='" + videoHeight + '\'' +
                ", videoRotation='" + videoRotation + '\'' +
                ", capturedFps='" + capturedFps + '\'' +

                '}';
    }
}
