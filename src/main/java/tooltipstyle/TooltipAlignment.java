package tooltipstyle;

/** Where the hint box sits relative to its target; auto picks the side with more room. */
public enum TooltipAlignment {
    auto
}
