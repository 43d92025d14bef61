package app.core

/** Something that acts on a link of the doctor list (see UrlActionHandler). */
interface ActionHandler
