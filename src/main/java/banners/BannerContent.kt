package banners

/**
 * One variant of a task banner (accommodation, button, deals, generic, website or none).
 */
interface BannerContent
