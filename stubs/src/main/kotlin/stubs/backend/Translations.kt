// Stand-in for the company's server (not the real backend): the phrase translations it serves.
// One line per phrase key the app looks up: key|English|German.
package stubs.backend

internal object TranslationSeed {
    data class Language(val id: Int, val title: String, val code: String)

    val languages = listOf(
        Language(1, "English", "EN"),
        Language(2, "Deutsch", "DE"),
    )

    /** key → one text per language, in the order of [languages]. */
    val phrases: List<Pair<String, List<String>>> by lazy {
        TABLE.trimIndent().lines().filter { it.isNotBlank() }.map { line ->
            val parts = line.split('|')
            require(parts.size == 1 + languages.size) { "bad translation line: $line" }
            parts[0] to parts.drop(1)
        }
    }

    private const val TABLE = """
access_denied.contact_your_manager|Please contact your manager to get access.|Bitte wenden Sie sich an Ihre Verwaltung, um Zugang zu erhalten.
access_denied.dont_have_access|You don't have access to this section|Sie haben keinen Zugriff auf diesen Bereich
announcement.dispatch_time|Date|Datum
announcements.announcement|Announcement|Mitteilung
announcements.announcements_not_found|No announcements found|Keine Mitteilungen gefunden
announcements.page_title|Announcements|Mitteilungen
announcements.search|Search announcements|Mitteilungen durchsuchen
announcments.no_announcments_client|There are no announcements for you yet|Für Sie gibt es noch keine Mitteilungen
appeals.active_and_pending|Active and pending|Aktiv und offen
appeals.changes|Changes|Änderungen
appeals.completed_and_canceled|Completed and canceled|Erledigt und storniert
appeals.no_appeals|You have no requests yet|Sie haben noch keine Anfragen
appeals.not_changes|No changes yet|Noch keine Änderungen
appeals.title|My requests|Meine Anfragen
authorization.as_guest|Continue as guest|Als Gast fortfahren
boolean.not_have|None|Keine
button.add|Add|Hinzufügen
button.add_card|Add card|Karte hinzufügen
button.add_task|Add task|Aufgabe hinzufügen
button.back|Back|Zurück
button.back_to_invoices|Back to invoices|Zurück zu den Rechnungen
button.cancel|Cancel|Abbrechen
button.login|Log in|Anmelden
button.pay|Pay|Bezahlen
button.refresh|Refresh|Aktualisieren
button.send|Send|Senden
button.show_unpaid|Show unpaid|Unbezahlte anzeigen
button.sort_by|Sort by|Sortieren nach
cards.appointed_main_card|Main card set|Hauptkarte festgelegt
cards.back_to_cards|Back to cards|Zurück zu den Karten
cards.cards|Cards|Karten
cards.choose_default_card|Choose the main card|Hauptkarte wählen
cards.eu|EU card|EU-Karte
cards.info|Cards are stored by the payment provider|Karten werden beim Zahlungsanbieter gespeichert
cards.main_card|Main card|Hauptkarte
cards.new_method_add|New payment method added|Neue Zahlungsart hinzugefügt
cards.non_eu|Non-EU card|Nicht-EU-Karte
cards.remove|Remove card|Karte entfernen
cards.yes|Yes|Ja
chat.client_missing_message|Start a conversation with a resident|Beginnen Sie ein Gespräch mit einem Bewohner
chat.me|Me|Ich
chat.no_messages_client|No messages yet. Write to us!|Noch keine Nachrichten. Schreiben Sie uns!
chat.search|Search|Suchen
dates_short_months.april|Apr|Apr.
dates_short_months.august|Aug|Aug.
dates_short_months.december|Dec|Dez.
dates_short_months.february|Feb|Feb.
dates_short_months.january|Jan|Jan.
dates_short_months.jule|Jul|Juli
dates_short_months.june|Jun|Juni
dates_short_months.march|Mar|März
dates_short_months.may|May|Mai
dates_short_months.november|Nov|Nov.
dates_short_months.october|Oct|Okt.
dates_short_months.september|Sep|Sept.
entity.required|This field is required|Dieses Feld ist erforderlich
error.contact_us|Contact us|Kontaktieren Sie uns
error.invalid_credentials|Invalid email or password|Ungültige E-Mail-Adresse oder ungültiges Passwort
error.invalid_email|Invalid email address|Ungültige E-Mail-Adresse
error.large_file_size_15_mb|The file is larger than 15 MB|Die Datei ist größer als 15 MB
error.min_characters|Too few characters|Zu wenige Zeichen
error.possible_solution_500|Please try again later or contact us.|Bitte versuchen Sie es später erneut oder kontaktieren Sie uns.
error.reason_500|Something went wrong on our side|Bei uns ist etwas schiefgelaufen
guest_access.login_description|Log in to see your invoices, requests and chat|Melden Sie sich an, um Rechnungen, Anfragen und Chat zu sehen
guest_access.login_prompt|Please log in|Bitte melden Sie sich an
input_btn.upload_file|Upload file|Datei hochladen
invoice.all|All|Alle
invoice.amount|Amount|Betrag
invoice.choose_card|Choose a card|Karte wählen
invoice.company_name|Company|Firma
invoice.details|Details|Details
invoice.euro|EUR|EUR
invoice.invoice_date|Invoice date|Rechnungsdatum
invoice.invoice_for|Invoice for|Rechnung für
invoice.invoice_number|Invoice number|Rechnungsnummer
invoice.invoice_period|Period|Zeitraum
invoice.invoices|Invoices|Rechnungen
invoice.new|New|Neu
invoice.no_bills|No invoices|Keine Rechnungen
invoice.paid|Paid|Bezahlt
invoice.pending|Pending|Ausstehend
invoice.project|Project|Projekt
invoice.service|Service|Leistung
invoice.service_type|Service type|Leistungsart
invoice.status|Status|Status
invoice.successful_payment|Payment successful|Zahlung erfolgreich
invoice.unit|Unit|Wohneinheit
invoice.unpaid|Unpaid|Unbezahlt
invoice.vat|VAT|MwSt.
invoices.no_invoices_client|You have no invoices yet|Sie haben noch keine Rechnungen
label.agree|I agree to the terms of use|Ich stimme den Nutzungsbedingungen zu
label.building|Building|Gebäude
label.comment|Comment|Kommentar
label.email|Email|E-Mail
label.mobile|Mobile|Mobil
label.name|Name|Name
label.password|Password|Passwort
label.project|Project|Projekt
label.unit|Unit|Wohneinheit
label.write_message|Write a message|Nachricht schreiben
list.missing_data|Nothing here yet|Hier ist noch nichts
login.login|Log in|Anmelden
login.welcome|Welcome|Willkommen
modal_button.save|Save|Speichern
navigation.announcements|News|Neuigkeiten
navigation.cards|Cards|Karten
navigation.chat|Chat|Chat
navigation.invoice|Invoices|Rechnungen
navigation.services|Services|Leistungen
profile.address_information|Address information|Adressangaben
profile.exit|Log out|Abmelden
profile.profile|Profile|Profil
profile.property|Property|Objekt
profile.title|My profile|Mein Profil
service-mobile.download|Download|Herunterladen
service-mobile.download_pdf|Files|Dateien
service-mobile.links|Links|Links
service-mobile.open_file|Open|Öffnen
service-mobile.send_quick_message|Quick message|Kurznachricht
service-mobile.subtitle|Edit your message|Nachricht bearbeiten
service_type.cleaning|Cleaning|Reinigung
service_type.common|Common charges|Nebenkosten
service_type.electricity|Electricity|Strom
service_type.internet|Internet|Internet
service_type.laundry|Laundry|Wäscherei
service_type.maintenance|Maintenance|Instandhaltung
service_type.other|Other|Sonstiges
service_type.rent|Rent|Miete
service_type.reserve|Reserve fund|Rücklage
service_type.water|Water|Wasser
services-mobile.description|Order services for your home|Bestellen Sie Leistungen für Ihr Zuhause
services-mobile.from|From|Ab
services-mobile.no_services|There are no services yet|Es gibt noch keine Leistungen
services-mobile.title|Services|Leistungen
services_type.trash|Waste collection|Müllabfuhr
task.add_task|New task|Neue Aufgabe
task.attach_doc|Attach document|Dokument anhängen
task.attach_media|Attach photo or video|Foto oder Video anhängen
task.attach_take_photo|Take a photo|Foto aufnehmen
task.btn_table_accept|Accept|Annehmen
task.btn_table_cancel|Cancel|Stornieren
task.btn_table_completed|Complete|Erledigen
task.client|Client|Kunde
task.cost|Cost|Kosten
task.created|Task created|Aufgabe erstellt
task.date|Date|Datum
task.delete_message|Delete this attachment?|Diesen Anhang löschen?
task.delete_text|The attachment will be removed from the task.|Der Anhang wird aus der Aufgabe entfernt.
task.description|Description|Beschreibung
task.edit_task|Edit task|Aufgabe bearbeiten
task.edited|Task updated|Aufgabe aktualisiert
task.executor|Performer|Ausführende Person
task.project|Project|Projekt
task.service|Service|Leistung
task.title|Title|Titel
tasks.all_tasks|All tasks|Alle Aufgaben
tasks.attachments|Attachments|Anhänge
tasks.back_to_tasks|Back to tasks|Zurück zu den Aufgaben
tasks.building|Building|Gebäude
tasks.canceled|Canceled|Storniert
tasks.canceled_and_completed|Completed and canceled|Erledigt und storniert
tasks.canceled_and_completed_missing_message|No completed or canceled tasks|Keine erledigten oder stornierten Aufgaben
tasks.change_status|Change status|Status ändern
tasks.change_status_add_comment|Add a comment|Kommentar hinzufügen
tasks.change_status_checkbox_inform|Inform the client|Kunden informieren
tasks.change_status_in_progress|Move to in progress|In Bearbeitung setzen
tasks.client|Client|Kunde
tasks.completed|Completed|Erledigt
tasks.executor|Performer|Ausführende Person
tasks.filter|Filter|Filter
tasks.history|History|Verlauf
tasks.in_progress|In progress|In Bearbeitung
tasks.inform_notification|The client will be notified|Der Kunde wird benachrichtigt
tasks.information|Information|Information
tasks.issue_date|Issue date|Ausstellungsdatum
tasks.no_tasks|No tasks|Keine Aufgaben
tasks.only_my|Only mine|Nur meine
tasks.pending|Pending|Offen
tasks.pending_missing_message|No pending tasks|Keine offenen Aufgaben
tasks.progress_missing_message|No tasks in progress|Keine Aufgaben in Bearbeitung
tasks.project|Project|Projekt
tasks.search|Search tasks|Aufgaben durchsuchen
tasks.status|Status|Status
tasks.un_inform_notification|The client will not be notified|Der Kunde wird nicht benachrichtigt
tasks.unit|Unit|Wohneinheit
tasks.visible_for_client|Visible to the client|Für den Kunden sichtbar
title.of|of|von
unit.quantity|Quantity|Anzahl
unit.title|Item|Gegenstand
"""
}
