package tooltipstyle;

/** What dismisses a hint tooltip; anywhere is a tap anywhere on the screen. */
public enum TooltipAnchor {
    anywhere
}
