/*
 * Top-level string labels for buttons, menus and pages, usable as the pageName or buttonName
 * arguments of the event classes in this package.
 */
package co.solvaza.pictranslator.base_lib.management

private const val CLICK_OPEN = 0

private const val AUTO_OPEN = 1
const val FLASH_BTN = "Flash Button"
const val GALLERY_BTN = "Gallery Button"
const val SWITCH_BTN = "Switch Button"
const val CAPTURE_BTN = "Capture Button"
const val FROM_LANG_BTN = "From Language Button"
const val TO_LANG_BTN = "To Language Button"
const val STORE_BTN = "Store Button"
const val SETTINGS_BTN = "Setting Button"
const val HISTORY_BTN = "History Button"
const val TEXT_MENU = "Text Menu"
const val CAMERA_MENU = "Camera Menu"
const val OBJECT_MENU = "Object Menu"
/**
 * These page labels fit the page_name parameter of events such as ButtonClickEvent.
 */
const val SETTING_PAGE = "Settings"
const val TEXT_TRANSLATE_PAGE = "Text Translate"
const val CHOOSE_LANG_PAGE = "Choose languages"
/**
 * Unlike the readable labels above, this value is snake_case like the event names, for example
 * "button_click".
 */
const val EVENT_ERROR = "error_event"
