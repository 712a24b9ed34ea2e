/*
 * Holds the route string for each destination. A pattern with a {name} segment declares a route
 * argument, and the builder function with the same stem fills that segment with a concrete value.
 * A pattern and its builder must change together, or the built strings stop matching their
 * destination.
 */
package com.galbelix.personel.ui.navigation

object Routes {
    const val SPLASH = "splash"
    const val FORGOT_ACCESS = "forgot_access"
    const val RECOVERY_SENT = "recovery_sent"
    const val HOME = "home"
    const val PATROL_REPORT = "patrol_report"
    const val DUTY_SCHEDULE = "duty_schedule"
    const val NEWS_LIST = "news_list"
    const val ANNOUNCEMENTS_LIST = "announcements_list"
    const val DUTY_DETAIL = "duty_detail/{dutyId}"
    const val CHECK_IN_FLOW = "check_in_flow"
    const val CHECK_OUT_FLOW = "check_out_flow"
    /**
     * The hold, calling and siren warning steps each carry the category. PANIC_ACTIVE,
     * PANIC_CANCEL_CONFIRM and PANIC_CANCELLED take no argument.
     */
    const val PANIC_HOLD_BUTTON = "panic_hold/{category}"
    const val PANIC_CALLING = "panic_calling/{category}"
    const val PANIC_SIREN_WARNING = "panic_siren_warning/{category}"
    const val PANIC_ACTIVE = "panic_active"
    const val PANIC_CANCEL_CONFIRM = "panic_cancel_confirm"
    const val PANIC_CANCELLED = "panic_cancelled"
    const val PANIC_HUB = "panic_hub"
    const val PANIC_CATEGORY_GUIDE = "panic_guide/{category}"
    const val PANIC_CATEGORY_CALLS = "panic_calls/{category}"
    const val SITE_INFO = "site_info/{assignmentId}"
    const val KPI_DETAIL = "kpi_detail/{entryId}"
    const val PERFORMANCE = "performance"
    const val DOCUMENT_LIST = "document_list"
    const val DOCUMENT_DETAIL = "document_detail/{documentType}"
    const val PAYROLL = "payroll"
    const val LEAVE_REQUEST = "leave_request"
    const val TRAINING_LIST = "training_list"
    const val ACCOUNT_MENU = "account_menu"
    const val REGISTRATION = "registration"
    const val LOGIN = "login"
    const val SETTINGS = "settings"
    const val PROFILE_DETAIL = "profile_detail"
    const val COMPLETE_PROFILE = "complete_profile"
    const val LOCATION_PERMISSION_FLOW = "location_permission_flow"
    const val ACCOUNT_INACTIVE = "account_inactive"

    /**
     * For example, dutyDetail("42") yields "duty_detail/42", which matches the DUTY_DETAIL
     * pattern.
     */
    fun dutyDetail(dutyId: String) = "duty_detail/$dutyId"

    // Panic routes carry the category as a route argument.
    fun panicCalling(category: String) = "panic_calling/$category"
    fun panicSirenWarning(category: String) = "panic_siren_warning/$category"
    fun panicHold(category: String) = "panic_hold/$category"

    fun panicGuide(category: String) = "panic_guide/$category"
    fun panicCalls(category: String) = "panic_calls/$category"

    /**
     * The value is put into the path as given. For example, siteInfo("a1") yields "site_info/a1".
     */
    fun siteInfo(assignmentId: String) = "site_info/$assignmentId"

    fun kpiDetail(entryId: String) = "kpi_detail/$entryId"

    /**
     * documentDetail("ktp") yields "document_detail/ktp", which fills the documentType segment.
     */
    fun documentDetail(documentType: String) = "document_detail/$documentType"
}
