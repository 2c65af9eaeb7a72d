package com.talbeza.util.epub;

/** The spine's page-progression-direction. */
public enum PageProgressionDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT
}
