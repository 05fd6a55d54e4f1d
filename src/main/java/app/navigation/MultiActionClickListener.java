/*
 * Dispatches clicks for several screens and adapters through one listener class, where the integer
 * action picks the behaviour and decides how the two untyped fields are cast. Case 0 clears search
 * focus; cases 1, 2, 7 and 8 hand an item to a callback; case 4 delegates a dialog click; case 6
 * moves a selection highlight. Any other value opens an employee picker. Each action must be
 * paired with objects of the expected types, or the cast fails with ClassCastException at click
 * time rather than at construction.
 */
package app.navigation;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ListAdapter;

import app.adapters.AttachmentFileAdapter;
import app.adapters.OnItemClickListener;

import com.app.argo.announcement.databinding.FragmentAnnouncementListBinding;

import app.cards.ui.PaymentCardAdapter;



import com.app.argo.announcement.ui.announcement.AnnouncementFragment;
import com.app.argo.chat.ui.adapters.AdapterClientsChats;
import com.app.argo.chat.ui.chat.ChatFragment;
import com.app.argo.common.FragmentExtensionsKt;
import com.app.argo.common.base.BaseFragment;
import com.app.argo.domain.models.response.attachment.Attachment;
import com.app.argo.domain.models.response.client_chat.NewClientsChats;
import com.app.argo.domain.models.response.employees.EmployeeResultResponse;
import com.app.argo.domain.models.response.services.ServiceItem;
import com.app.argo.tasks.ui.dialogs.ListPickerDialog;
import com.app.argo.tasks.ui.tasks.create.CreateTaskFragment;
import com.app.argo.tasks.ui.tasks.create.EmployeeSelectionToggle;
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiActionClickListener implements View.OnClickListener {
   public final int action;
   public final Object first;
   public final Object second;

   /**
    * first and second have no fixed meaning: action 6 expects the PaymentCardAdapter then its view
    * holder, while action 8 expects the callback then the attachment.
    */
   public MultiActionClickListener(Object first, Object second, int action) {
      this.action = action;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(View v) {
      switch (this.action) {
         case 0: {
            FragmentAnnouncementListBinding binding = (FragmentAnnouncementListBinding) this.first;
            BaseFragment fragment = (AnnouncementFragment) this.second;
            binding.inputSearch.clearFocus();
            fragment.hideKeyboard();
            break;
         }
         case 1: {
            AdapterClientsChats.NewClientsChatsViewHolder holder = (AdapterClientsChats.NewClientsChatsViewHolder) this.first;
            AdapterClientsChats adapter = (AdapterClientsChats) this.second;
            NewClientsChats chats = holder.chats;
            // A holder without a bound chat has a null chats field, and the click is then ignored.
            if (chats != null) {
               adapter.getOnItemClick().invoke(chats);
            }
            break;
         }
         case 2: {
            AttachmentFileAdapter adapter = (AttachmentFileAdapter) this.first;
            AttachmentFileAdapter.FileViewHolder holder = (AttachmentFileAdapter.FileViewHolder) this.second;
            OnItemClickListener listener = adapter.getFileListener();
            // The bound position is used both to report the row and to look up its file in the
            // adapter's list.
            if (listener != null) {
               listener.onItemClick(holder.getBindingAdapterPosition(), adapter.files.get(holder.getBindingAdapterPosition()));
            }
            break;
         }
         case 4:
            FragmentExtensionsKt.onDialogViewClick((Function1) this.first, (AlertDialog) this.second, v);
            break;
         case 6: {
            PaymentCardAdapter adapter = (PaymentCardAdapter) this.first;
            PaymentCardAdapter.PaymentCardViewHolder holder = (PaymentCardAdapter.PaymentCardViewHolder) this.second;
            // Clicking the already selected row does nothing. Otherwise both rows are refreshed so
            // that the old one redraws unselected and the new one selected. For example, with
            // selection at 2 and a tap on row 5, rows 2 and 5 are notified and selectedPosition
            // becomes 5.
            if (adapter.selectedPosition != holder.getBindingAdapterPosition()) {
               int previousPosition = adapter.selectedPosition;
               adapter.selectedPosition = holder.getBindingAdapterPosition();
               adapter.notifyItemChanged(previousPosition);
               adapter.notifyItemChanged(adapter.selectedPosition);
            }
            break;
         }
         case 7: {
            Function2 onCategoryClick = (Function2) this.first;
            AdapterDelegateViewBindingViewHolder holder = (AdapterDelegateViewBindingViewHolder) this.second;
            // The bound item is read as a ServiceItem, and its id and name go to the category
            // callback.
            onCategoryClick.invoke(((ServiceItem) holder.getItem()).getId(), ((ServiceItem) holder.getItem()).getName());
            break;
         }
         case 8: {
            Function1 onAttachmentClick = (Function1) this.first;
            Attachment attachment = (Attachment) this.second;
            // The callback may be null, in which case the attachment click is ignored.
            if (onAttachmentClick != null) {
               onAttachmentClick.invoke(attachment);
            }
            break;
         }
         default: {
            List<EmployeeResultResponse> employees = (List<EmployeeResultResponse>) this.first;
            CreateTaskFragment fragment = (CreateTaskFragment) this.second;
            // The capacity hint is the list size when employees is a collection, otherwise 10.
            // Each employee becomes its id paired with first name, a space, and last name.
            ArrayList employeeList = new ArrayList(CollectionsKt.collectionSizeOrDefault(employees, 10));
            for (EmployeeResultResponse employee : employees) {
               employeeList.add(new Pair(Integer.valueOf(employee.getId()), employee.getFirstName() + " " + employee.getLastName()));
            }
            List<String> selectedEmployees = fragment.getViewModel().getSelectedEmployees();
            EmployeeSelectionToggle onSelected = new EmployeeSelectionToggle(fragment);
            // The picker receives the current selection from the view model and reports changes
            // through EmployeeSelectionToggle. It is shown in the fragment's child manager under
            // the tag "units".
            new ListPickerDialog(employeeList, selectedEmployees, onSelected, false).show(fragment.getChildFragmentManager(), "units");
         }
      }

   }
}
