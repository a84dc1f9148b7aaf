package co.solvaza.pictranslator.base_lib.data.remote.response.microsoft

import com.google.gson.annotations.SerializedName

/**
 * The "translation" group of the languages reply: one property per language code the service
 * translates, null when the reply leaves that language out. Property names are the codes, which
 * the repository reads back by reflection.
 */
data class Translation(
    @SerializedName("af")
    val af: MsLanguage? = null,
    @SerializedName("am")
    val am: MsLanguage? = null,
    @SerializedName("ar")
    val ar: MsLanguage? = null,
    @SerializedName("as")
    val `as`: MsLanguage? = null,
    @SerializedName("az")
    val az: MsLanguage? = null,
    @SerializedName("ba")
    val ba: MsLanguage? = null,
    @SerializedName("bg")
    val bg: MsLanguage? = null,
    @SerializedName("bn")
    val bn: MsLanguage? = null,
    @SerializedName("bo")
    val bo: MsLanguage? = null,
    @SerializedName("bs")
    val bs: MsLanguage? = null,
    @SerializedName("ca")
    val ca: MsLanguage? = null,
    @SerializedName("cs")
    val cs: MsLanguage? = null,
    @SerializedName("cy")
    val cy: MsLanguage? = null,
    @SerializedName("da")
    val da: MsLanguage? = null,
    @SerializedName("de")
    val de: MsLanguage? = null,
    @SerializedName("dv")
    val dv: MsLanguage? = null,
    @SerializedName("el")
    val el: MsLanguage? = null,
    @SerializedName("en")
    val en: MsLanguage? = null,
    @SerializedName("es")
    val es: MsLanguage? = null,
    @SerializedName("et")
    val et: MsLanguage? = null,
    @SerializedName("eu")
    val eu: MsLanguage? = null,
    @SerializedName("fa")
    val fa: MsLanguage? = null,
    @SerializedName("fi")
    val fi: MsLanguage? = null,
    @SerializedName("fil")
    val fil: MsLanguage? = null,
    @SerializedName("fj")
    val fj: MsLanguage? = null,
    @SerializedName("fo")
    val fo: MsLanguage? = null,
    @SerializedName("fr")
    val fr: MsLanguage? = null,
    @SerializedName("fr-CA")
    val frCA: MsLanguage? = null,
    @SerializedName("ga")
    val ga: MsLanguage? = null,
    @SerializedName("gl")
    val gl: MsLanguage? = null,
    @SerializedName("gu")
    val gu: MsLanguage? = null,
    @SerializedName("he")
    val he: MsLanguage? = null,
    @SerializedName("hi")
    val hi: MsLanguage? = null,
    @SerializedName("hr")
    val hr: MsLanguage? = null,
    @SerializedName("hsb")
    val hsb: MsLanguage? = null,
    @SerializedName("ht")
    val ht: MsLanguage? = null,
    @SerializedName("hu")
    val hu: MsLanguage? = null,
    @SerializedName("hy")
    val hy: MsLanguage? = null,
    @SerializedName("id")
    val id: MsLanguage? = null,
    @SerializedName("ikt")
    val ikt: MsLanguage? = null,
    @SerializedName("is")
    val `is`: MsLanguage? = null,
    @SerializedName("it")
    val it: MsLanguage? = null,
    @SerializedName("iu")
    val iu: MsLanguage? = null,
    @SerializedName("iu-Latn")
    val iuLatn: MsLanguage? = null,
    @SerializedName("ja")
    val ja: MsLanguage? = null,
    @SerializedName("ka")
    val ka: MsLanguage? = null,
    @SerializedName("kk")
    val kk: MsLanguage? = null,
    @SerializedName("km")
    val km: MsLanguage? = null,
    @SerializedName("kmr")
    val kmr: MsLanguage? = null,
    @SerializedName("kn")
    val kn: MsLanguage? = null,
    @SerializedName("ko")
    val ko: MsLanguage? = null,
    @SerializedName("ku")
    val ku: MsLanguage? = null,
    @SerializedName("ky")
    val ky: MsLanguage? = null,
    @SerializedName("lo")
    val lo: MsLanguage? = null,
    @SerializedName("lt")
    val lt: MsLanguage? = null,
    @SerializedName("lv")
    val lv: MsLanguage? = null,
    @SerializedName("lzh")
    val lzh: MsLanguage? = null,
    @SerializedName("mg")
    val mg: MsLanguage? = null,
    @SerializedName("mi")
    val mi: MsLanguage? = null,
    @SerializedName("mk")
    val mk: MsLanguage? = null,
    @SerializedName("ml")
    val ml: MsLanguage? = null,
    @SerializedName("mn-Cyrl")
    val mnCyrl: MsLanguage? = null,
    @SerializedName("mn-Mong")
    val mnMong: MsLanguage? = null,
    @SerializedName("mr")
    val mr: MsLanguage? = null,
    @SerializedName("ms")
    val ms: MsLanguage? = null,
    @SerializedName("mt")
    val mt: MsLanguage? = null,
    @SerializedName("mww")
    val mww: MsLanguage? = null,
    @SerializedName("my")
    val my: MsLanguage? = null,
    @SerializedName("nb")
    val nb: MsLanguage? = null,
    @SerializedName("ne")
    val ne: MsLanguage? = null,
    @SerializedName("nl")
    val nl: MsLanguage? = null,
    @SerializedName("or")
    val or: MsLanguage? = null,
    @SerializedName("otq")
    val otq: MsLanguage? = null,
    @SerializedName("pa")
    val pa: MsLanguage? = null,
    @SerializedName("pl")
    val pl: MsLanguage? = null,
    @SerializedName("prs")
    val prs: MsLanguage? = null,
    @SerializedName("ps")
    val ps: MsLanguage? = null,
    @SerializedName("pt")
    val pt: MsLanguage? = null,
    @SerializedName("pt-PT")
    val ptPT: MsLanguage? = null,
    @SerializedName("ro")
    val ro: MsLanguage? = null,
    @SerializedName("ru")
    val ru: MsLanguage? = null,
    @SerializedName("sk")
    val sk: MsLanguage? = null,
    @SerializedName("sl")
    val sl: MsLanguage? = null,
    @SerializedName("sm")
    val sm: MsLanguage? = null,
    @SerializedName("so")
    val so: MsLanguage? = null,
    @SerializedName("sq")
    val sq: MsLanguage? = null,
    @SerializedName("sr-Cyrl")
    val srCyrl: MsLanguage? = null,
    @SerializedName("sr-Latn")
    val srLatn: MsLanguage? = null,
    @SerializedName("sv")
    val sv: MsLanguage? = null,
    @SerializedName("sw")
    val sw: MsLanguage? = null,
    @SerializedName("ta")
    val ta: MsLanguage? = null,
    @SerializedName("te")
    val te: MsLanguage? = null,
    @SerializedName("th")
    val th: MsLanguage? = null,
    @SerializedName("ti")
    val ti: MsLanguage? = null,
    @SerializedName("tk")
    val tk: MsLanguage? = null,
    @SerializedName("tlh-Latn")
    val tlhLatn: MsLanguage? = null,
    @SerializedName("tlh-Piqd")
    val tlhPiqd: MsLanguage? = null,
    @SerializedName("to")
    val to: MsLanguage? = null,
    @SerializedName("tr")
    val tr: MsLanguage? = null,
    @SerializedName("tt")
    val tt: MsLanguage? = null,
    @SerializedName("ty")
    val ty: MsLanguage? = null,
    @SerializedName("ug")
    val ug: MsLanguage? = null,
    @SerializedName("uk")
    val uk: MsLanguage? = null,
    @SerializedName("ur")
    val ur: MsLanguage? = null,
    @SerializedName("uz")
    val uz: MsLanguage? = null,
    @SerializedName("vi")
    val vi: MsLanguage? = null,
    @SerializedName("yua")
    val yua: MsLanguage? = null,
    @SerializedName("yue")
    val yue: MsLanguage? = null,
    @SerializedName("zh-Hans")
    val zhHans: ZhHans? = null,
    @SerializedName("zh-Hant")
    val zhHant: ZhHant? = null,
    @SerializedName("zu")
    val zu: MsLanguage? = null
)
